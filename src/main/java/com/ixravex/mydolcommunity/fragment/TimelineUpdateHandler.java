package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class TimelineUpdateHandler extends JsonResponseHandler {
    TimelineUpdateHandler(PostFragment f, Context context, String path) {
        super(context, path);
        this.f = f;
    }

    final PostFragment f;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JsonParser.fillTimeline(f.timeline, response.getJSONObject("data"));

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", f.timeline);
            f.getActivity().sendBroadcast(refreshIntent);

            f.showReactionTab();
        } catch (Exception e) {
        }

        f.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);

        f.refreshLayout.setRefreshing(false);
    }
}
