/*
 * Fills TagSelectFragment's adapter from a JSON tag list response and drives its progress and
 * empty views. onStart shows progress and hides the empty view, success appends each entry of the
 * "data" array, failure shows the empty view, and onFinish hides progress.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TagListResponseHandler
        extends JsonResponseHandler {

    final TagSelectFragment fragment;

    TagListResponseHandler(TagSelectFragment tagSelectFragment, Context context, String requestName) {
        super(context, requestName);
        this.fragment = tagSelectFragment;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray tagArray = response.getJSONArray("data");
            int length = tagArray.length();
            for (int i = 0; i < length; i++) {
                // Entries are appended to whatever the adapter already holds; nothing is cleared
                // first.
                this.fragment.adapter.add(JsonParser.parseFileItem(tagArray.getJSONObject(i)));
            }
            this.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception, such as a missing "data" key, goes through onFailure so the empty
            // view is shown. Entries added before the failing one stay in the adapter.
            onFailure(statusCode, headers, null, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
        this.fragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
