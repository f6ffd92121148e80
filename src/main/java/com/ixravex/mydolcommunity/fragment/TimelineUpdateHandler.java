/*
 * Refreshes the fragment's timeline from the server. The response data is passed to fillTimeline
 * with the existing timeline, the change is broadcast and the reaction tab is shown. The refresh
 * spinner is stopped on success and on failure.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class TimelineUpdateHandler extends JsonResponseHandler {
    TimelineUpdateHandler(PostFragment fragment, Context context, String path) {
        super(context, path);
        this.fragment = fragment;
    }

    final PostFragment fragment;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // Called with the fragment's existing timeline and no value kept, so the broadcast
            // below sends that same object.
            JsonParser.fillTimeline(fragment.timeline, response.getJSONObject("data"));

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", fragment.timeline);
            fragment.getActivity().sendBroadcast(refreshIntent);

            // Runs only if parsing and the broadcast did not throw.
            fragment.showReactionTab();
        } catch (Exception e) {
        }

        // Sits outside the try, so the spinner stops even when parsing fails.
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);

        fragment.refreshLayout.setRefreshing(false);
    }
}
