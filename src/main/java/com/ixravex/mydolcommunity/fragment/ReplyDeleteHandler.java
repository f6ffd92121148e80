package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.Reply;

import org.apache.http.Header;
import org.json.JSONObject;

class ReplyDeleteHandler extends JsonResponseHandler {
    ReplyDeleteHandler(PostFragment f, Context context, String path, Reply r) {
        super(context, path);
        this.f = f;
        this.reply = r;
    }

    final PostFragment f;
    final Reply reply;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            f.replyAdapter.removeReply(reply);

            f.replyAdapter.notifyDataSetChanged();
            f.timeline.addViewCount(-1);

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
