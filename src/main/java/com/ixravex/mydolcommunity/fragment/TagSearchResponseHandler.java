/*
 * Handles one tag-search page for a TagSearchListFragment, reading and writing that fragment's
 * fields directly. A page counter of 1 shows the swipe spinner and replaces the grid contents;
 * later pages show the progress view and append. onFailure steps the page counter back. onFinish
 * resets loading and hides both indicators.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.ViewState;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TagSearchResponseHandler extends JsonResponseHandler {
  final TagSearchListFragment owner;

  TagSearchResponseHandler(TagSearchListFragment owner, Context context, String requestName) {
    super(context, requestName);
    this.owner = owner;
  }

  @Override
  public void onStart() {
    // page was already incremented by loadNextPage, so 1 means a first load or a refresh.
    if (owner.page == 1) {
      owner.refreshLayout.setRefreshing(true);
    } else {
      owner.loadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onJsonSuccess(final int code, Header[] headers, JSONObject response) {
    // The empty view is attached only once a reply arrives.
    owner.gridView.setEmptyView(owner.emptyView);
    try {
      JSONArray array = response.getJSONArray("data");
      int count = array.length();
      // An empty array stops paging and leaves the current items as they are.
      if (count == 0) {
        owner.endReached = true;
      } else {
        if (owner.page == 1) {
          // The first page replaces old rows, so a refresh does not stack results.
          owner.adapter.clear();
        }
        for (int i = 0; i < count; ++i) {
          JSONObject object = array.getJSONObject(i);
          ViewState item = JsonParser.parseFileItem(object);
          owner.adapter.add(item);
        }
        owner.adapter.notifyDataSetChanged();
      }
    } catch (JSONException e) {
      // Parse errors go through onFailure, which also steps page back.
      onFailure(code, headers, null, e);
    }
  }

  @Override
  public void onFailure(int code, Header[] headers, byte[] body, Throwable error) {
    super.onFailure(code, headers, body, error);
    // the page that failed is asked for again on the next scroll
    owner.page--;
  }

  @Override
  public void onFinish() {
    owner.loading = false;
    owner.refreshLayout.setRefreshing(false);
    owner.loadingView.setVisibility(View.GONE);
  }
}
