/*
 * Handles the JSON answer to a reaction-list request for a ReactionListPopup, parsing each
 * reaction into the popup's adapter and updating the reaction count. As with comments, a zero
 * timestamp means a first load, a refresh appends, and an older page is prepended. It then
 * notifies the adapter, scrolls, and drops the header once everything is loaded. On both success
 * and failure it hides the spinner that matches the request.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ReactionListLoadHandler extends JsonResponseHandler {

    final long timestamp;
    /**
     * When true, progressBar is hidden at the end; when false, headerProgressBar is.
     */
    final boolean refresh;

    ReactionListLoadHandler(ReactionListPopup popup, Context context, String tag, long timestamp, boolean refresh) {
        super(context, tag);
        this.popup = popup;
        this.timestamp = timestamp;
        this.refresh = refresh;
    }

    final ReactionListPopup popup;
    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONObject("data").getJSONArray("data");
            int count = jsonArray.length();
            int total = response.getJSONObject("data").getInt("count");
            popup.timeline.setReactionCount(total);
            popup.updateCount();
            if(timestamp == 0) {
                for(int i = 0; i < count; i++){
                    popup.adapter.add(JsonParser.parseReaction(jsonArray.getJSONObject(i)));
                }
            } else {
                if (refresh) {
                    for (int i = 0; i < count; i++)
                        popup.adapter.append(JsonParser.parseReaction(jsonArray.getJSONObject(i)));
                } else {
                    // The reverse walk keeps server order at the top: for a, b, c it prepends c,
                    // then b, then a.
                    for (int i = count - 1; i >= 0; i--) {
                        popup.adapter.prepend(JsonParser.parseReaction(jsonArray.getJSONObject(i)));
                    }
                }
            }
            popup.adapter.notifyDataSetChanged();
            popup.listView.setSelection(count != 0 ? count - 1 : 0);

            // E.g. a total of 30 with an adapter count of 30 means nothing older remains, so the
            // header goes.
            if(count == 0 || total == popup.adapter.getCount()) {
                popup.listView.removeHeaderView(popup.headerView);
            }

        } catch (Exception e) {}
        if (refresh) {
            popup.progressBar.setVisibility(View.GONE);
        } else {
            popup.headerProgressBar.setVisibility(View.INVISIBLE);
        }
        popup.listView.setEmptyView(popup.emptyView);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        super.onFailure(statusCode, headers, errorResponse, e);
        if (refresh) {
            popup.progressBar.setVisibility(View.GONE);
        } else {
            popup.headerProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
