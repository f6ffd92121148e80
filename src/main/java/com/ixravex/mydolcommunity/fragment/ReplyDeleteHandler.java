/*
 * After the server confirms that a reply was deleted, removes that reply from the fragment's
 * adapter and lowers the timeline's reply count by one. It then broadcasts the updated timeline so
 * listening screens can refresh.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.Reply;

import org.apache.http.Header;
import org.json.JSONObject;

class ReplyDeleteHandler extends JsonResponseHandler {
    ReplyDeleteHandler(PostFragment fragment, Context context, String path, Reply reply) {
        super(context, path);
        this.fragment = fragment;
        this.reply = reply;
    }

    final PostFragment fragment;
    final Reply reply;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // The Reply passed to the constructor picks which row is removed.
            fragment.replyAdapter.removeReply(reply);

            fragment.replyAdapter.notifyDataSetChanged();
            // The count drops by exactly one per confirmed delete.
            fragment.timeline.addReplyCount(-1);

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", fragment.timeline);
            // The broadcast is sent after the count change, so receivers see the new total.
            fragment.getActivity().sendBroadcast(refreshIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);
    }
}
