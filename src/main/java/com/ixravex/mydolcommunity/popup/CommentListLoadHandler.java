/*
 * Handles the JSON answer to a comment-list request started by ReplyPopup.loadReplies and writes
 * the parsed replies into the popup's adapter and count label. The timestamp and refresh flags it
 * is built with come from that call and decide where rows go. A first load adds them, a refresh
 * appends them, and a fetch of older replies prepends them. On both success and failure it hides
 * the same spinner that loadReplies showed.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CommentListLoadHandler extends JsonResponseHandler {

    /**
     * Zero marks the first load; any other value is the reply time the server was asked to page
     * from.
     */
    final long timestamp;
    final boolean refresh;

    CommentListLoadHandler(ReplyPopup popup, Context context, String tag, long timestamp, boolean refresh) {
        super(context, tag);
        this.popup = popup;
        this.timestamp = timestamp;
        this.refresh = refresh;
    }

    final ReplyPopup popup;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONObject("data").getJSONArray("data");
            int count = jsonArray.length();
            int total = response.getJSONObject("data").getInt("count");
            popup.timeline.setReplyCount(total);
            popup.updateReplyCount();
            if (count == 0) {
                popup.listview.removeHeaderView(popup.moreView);
            }
            if (timestamp == 0) {
                for (int i = 0; i < count; i++) {
                    popup.adapter.add(JsonParser.parseReply(jsonArray.getJSONObject(i)));
                }
            } else {
                if (refresh) {
                    for (int i = 0; i < count; i++)
                        popup.adapter.append(JsonParser.parseReply(jsonArray.getJSONObject(i)));
                } else {
                    // Walks the page backwards so that prepending keeps server order: for a, b, c
                    // it prepends c, then b, then a, leaving a, b, c at the top.
                    for (int i = count - 1; i >= 0; i--) {
                        popup.adapter.prepend(JsonParser.parseReply(jsonArray.getJSONObject(i)));
                    }
                }
            }
            popup.listview.setSelection(count != 0 ? count - 1 : 0);
            // Drops the "more" header once a page comes back empty or the adapter holds the
            // server's total, e.g. 20 of 20.
            if (count == 0 || total == popup.adapter.getCount()) {
                popup.listview.removeHeaderView(popup.moreView);
            }
        } catch (Exception e) {
        }
        // This runs after the catch, so the spinner is hidden even when parsing fails.
        if (refresh) {
            popup.progress.setVisibility(View.GONE);
        } else {
            popup.more_pbar.setVisibility(View.INVISIBLE);
        }
        popup.listview.setEmptyView(popup.empty);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        super.onFailure(statusCode, headers, errorResponse, e);
        if (refresh) {
            popup.progress.setVisibility(View.GONE);
        } else {
            popup.more_pbar.setVisibility(View.INVISIBLE);
        }
    }
}
