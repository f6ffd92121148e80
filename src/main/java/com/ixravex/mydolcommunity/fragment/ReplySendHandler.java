/*
 * Adds the reply returned by the server to the end of the fragment's reply list and scrolls to it.
 * It also raises the timeline's reply count, clears the input box and broadcasts the updated
 * timeline.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class ReplySendHandler extends JsonResponseHandler {
    ReplySendHandler(PostFragment fragment, Context context, String path) {
        super(context, path);
        this.fragment = fragment;
    }

    final PostFragment fragment;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // When the timeline counts no replies, whatever the adapter held is cleared before the
            // new row is added.
            if (fragment.timeline.getReplyCount() == 0) {
                fragment.replyAdapter.clear();
            }

            // The response's "data" object is one reply, not a list.
            fragment.replyAdapter.append(JsonParser.parseReply(response.getJSONObject("data")));

            fragment.replyAdapter.notifyDataSetChanged();

            // Selecting getCount scrolls to the newly added last row.
            fragment.listView.setSelection(fragment.replyAdapter.getCount());
            // The count goes up after the row is added and before the broadcast, so receivers see
            // the new total.
            fragment.timeline.addReplyCount(1);
            fragment.replyInput.clearText();

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", fragment.timeline);
            fragment.getActivity().sendBroadcast(refreshIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);
    }
}
