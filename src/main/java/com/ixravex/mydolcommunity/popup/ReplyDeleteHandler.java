/*
 * Completes a reply deletion on success. It removes the reply from the popup's adapter, lowers the
 * post's reply count by one and broadcasts the updated timeline so other screens can refresh it.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.Reply;

import org.apache.http.Header;
import org.json.JSONObject;

class ReplyDeleteHandler extends JsonResponseHandler {

    final Reply reply;

    ReplyDeleteHandler(ReplyPopup popup, Context context, String tag, Reply reply) {
        super(context, tag);
        this.popup = popup;
        this.reply = reply;
    }

    final ReplyPopup popup;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            popup.adapter.removeReply(reply);
            popup.adapter.notifyDataSetChanged();
            popup.timeline.addReplyCount(-1);

            // Uses the same action and "timeline" extra that ReplyPopup.onDestroy sends, so
            // receivers handle both alike.
            Intent intent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            intent.putExtra("timeline", popup.timeline);
            popup.sendBroadcast(intent);
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        super.onFailure(statusCode, headers, errorResponse, e);
    }

}
