/*
 * Fills a SearchFragment's timeline list from one JSON search response, reading and writing the
 * fragment's fields directly. The offset and refresh flags fixed at construction decide how new
 * rows enter the adapter: a full replace, newest-first inserts at the top, or appends at the
 * bottom. onStart shows the swipe spinner only for refreshes. onFinish clears the spinner and the
 * fragment's loading flag so another page can be requested. An empty data array marks the end of
 * results and collapses the loading footer.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PostListResponseHandler extends JsonResponseHandler {
  final SearchFragment fragment;
  /**
   * True for a pull-to-refresh request; it drives both the spinner and the insert-at-top path.
   */
  final boolean refresh;
  /**
   * Offset the request was made with; zero means the response replaces every row already shown.
   */
  final long offset;

  PostListResponseHandler(SearchFragment fragment, Context context, String requestName,
      boolean refresh, long offset) {
    super(context, requestName);
    this.fragment = fragment;
    this.refresh = refresh;
    this.offset = offset;
  }

  @Override
  public void onStart() {
    if (refresh) {
      fragment.swipeLayout.setRefreshing(true);
    }
  }

  @Override
  public void onJsonSuccess(final int code, Header[] headers, JSONObject response) {
    fragment.listView.setEmptyView(fragment.hintView);
    try {
      JSONArray array = response.getJSONArray("data");
      int count = array.length();
      // An empty page ends paging: endReached blocks further loads, and the footer is hidden and
      // shrunk to a height of 1.
      if (count == 0) {
        fragment.endReached = true;
        fragment.footerView.setVisibility(View.GONE);
        fragment.footerView.getLayoutParams().height = 1;
        fragment.footerView.requestLayout();
      } else {
        if (offset == 0) {
          fragment.adapter.clear();
          for (int i = 0; i < count; ++i) {
            JSONObject object = array.getJSONObject(i);
            fragment.adapter.add(JsonParser.parseTimeline(object));
          }
        } else {
          if (refresh) {
            // Newer items go on top, so insert them in reverse order
            for (int i = count - 1; i >= 0; --i) {
              JSONObject object = array.getJSONObject(i);
              fragment.adapter.addFirst(JsonParser.parseTimeline(object));
            }
          } else {
            // A normal next-page load keeps server order and adds each row after the existing
            // ones.
            for (int i = 0; i < count; ++i) {
              JSONObject object = array.getJSONObject(i);
              fragment.adapter.append(JsonParser.parseTimeline(object));
            }
          }
        }
        // The footer is restored to wrap-content height so the loading indicator can show again
        // for the next page.
        fragment.adapter.notifyDataSetChanged();
        fragment.footerView.setVisibility(View.VISIBLE);
        fragment.footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        fragment.footerView.requestLayout();
      }
    } catch (JSONException e) {
      // A malformed or missing data array is sent down the shared failure path with no body.
      onFailure(code, headers, null, e);
    }
  }

  @Override
  public void onFinish() {
    fragment.swipeLayout.setRefreshing(false);
    fragment.loading = false;
  }
}
