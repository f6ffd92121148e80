package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class ReplySendHandler extends JsonResponseHandler {
    ReplySendHandler(PostFragment f, Context context, String path) {
        super(context, path);
        this.f = f;
    }

    final PostFragment f;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (f.timeline.getViewCount() == 0) {
                f.replyAdapter.clear();
            }

            f.replyAdapter.append(JsonParser.parseReply(response.getJSONObject("data")));

            f.replyAdapter.notifyDataSetChanged();

            f.listView.setSelection(f.replyAdapter.getCount());
            f.timeline.addViewCount(1);
            f.replyInput.clearText();

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", f.timeline);
            f.getActivity().sendBroadcast(refreshIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);
    }
}
