/*
 * Takes the server's answer to a posted comment. It appends the returned reply to the popup's
 * list, scrolls to it, adds one to the post's reply count and clears the input. On failure only
 * the base handling runs, so the typed text stays in the box.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentSubmitHandler extends JsonResponseHandler {

    CommentSubmitHandler(ReplyPopup popup, Context context, String tag) {
        super(context, tag);
        this.popup = popup;
    }

    final ReplyPopup popup;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            popup.adapter.append(JsonParser.parseReply(response.getJSONObject("data")));
            popup.adapter.notifyDataSetChanged();
            // This is the last adapter index, e.g. 5 after the sixth reply is appended.
            popup.listview.setSelection(popup.adapter.getCount() - 1);
            popup.timeline.addReplyCount(1);
            popup.updateReplyCount();
            popup.reply_text.clearText();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        super.onFailure(statusCode, headers, errorResponse, e);
    }

}
