/*
 * Applies one server reply of a post's reactions to ReactionPopup. It first writes the total count
 * to the timeline and redraws the title. It then adds the page's rows, removes the header view
 * once nothing is left to load, and hides the progress view for this kind of load. A refresh
 * appends rows with addReaction. An older page is inserted at the front of the adapter.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills ReactionPopup with a page of reactions: the first load in order, older pages in front of
 * the list. The reaction count from the reply updates the title.
 */
class ReactionLoadCallback extends JsonResponseHandler {
    final ReactionPopup popup;
    final long timestamp;
    /**
     * True for a refresh, false for an older page. It picks both the insert path and which
     * progress view gets hidden.
     */
    final boolean refresh;

    ReactionLoadCallback(ReactionPopup popup, Context context, String tag, long timestamp, boolean refresh) {
        super(context, tag);
        this.popup = popup;
        this.timestamp = timestamp;
        this.refresh = refresh;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONObject("data").getJSONArray("data");
            int count = jsonArray.length();
            // The post's total reaction count, not the page size; compared below with the
            // adapter's row count.
            int total = response.getJSONObject("data").getInt("count");
            popup.timeline.setReactionCount(total);
            popup.updateTitle();
            if (refresh) {
                for (int i = 0; i < count; i++) {
                    popup.addReaction(JsonParser.parseReaction(jsonArray.getJSONObject(i)));
                }
            } else {
                // Prepending from the last element keeps the reply's order. For a reply [a, b, c],
                // c goes in first, then b, then a, giving a, b, c in front of the old rows.
                for (int i = count - 1; i >= 0; i--) {
                    popup.adapter.prepend(JsonParser.parseReaction(jsonArray.getJSONObject(i)));
                }
            }
            popup.notifyAdapterChanged();
            // Selects position count - 1, e.g. 2 for three new rows, or 0 when the page is empty.
            popup.listView.setSelection(count != 0 ? count - 1 : 0);

            // The header goes when a page comes back empty or every reaction is loaded, e.g. total
            // 20 with 20 rows in the adapter.
            if (count == 0 || total == popup.adapter.getCount()) {
                popup.listView.removeHeaderView(popup.headerView);
            }
        } catch (Exception e) {
            // A missing key or bad element stops the update midway, but the progress is still
            // hidden and the empty view attached below.
            e.printStackTrace();
        }
        hideProgress();
        // The empty view is attached only after a successful reply, so it never shows while a load
        // is pending.
        popup.listView.setEmptyView(popup.emptyView);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The base handler's failure handling runs first. Then only the progress is hidden,
        // leaving the list and title as they were.
        super.onFailure(statusCode, headers, responseBody, error);
        hideProgress();
    }

    private void hideProgress() {
        if (refresh) {
            popup.loadingProgress.setVisibility(View.GONE);
        } else {
            // moreProgress becomes INVISIBLE and keeps its space, while loadingProgress is taken
            // out of the layout with GONE.
            popup.moreProgress.setVisibility(View.INVISIBLE);
        }
    }
}
