/*
 * Receives the "action" response requested by PostFragment.loadReactions and merges its reactions
 * into the fragment's reactionAdapter. timestamp and refresh, copied from that request, decide
 * whether rows are appended or prepended and where the list scrolls. Afterwards the more row is
 * shown or hidden, and on success or failure both spinners are hidden.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ReactionLoadHandler extends JsonResponseHandler {
    final PostFragment fragment;
    final long timestamp;
    final boolean refresh;

    ReactionLoadHandler(PostFragment fragment, Context context, String tag,
                        long timestamp, boolean refresh) {
        super(context, tag);
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.refresh = refresh;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray reactionInfos = response.getJSONObject("data")
                    .getJSONArray("data");
            int count = reactionInfos.length();
            int totalCount = response.getJSONObject("data").getInt("count");
            fragment.timeline.setReactionCount(totalCount);
            fragment.setReactionCount(String.valueOf(totalCount));
            // A first page (timestamp 0) is appended in server order onto the adapter that the tab
            // switch just emptied.
            if (timestamp == 0) {
                for (int i = 0; i < count; i++) {
                    fragment.reactionAdapter.append(JsonParser
                            .parseReaction(reactionInfos.getJSONObject(i)));
                }
                fragment.reactionAdapter.notifyDataSetChanged();
            } else {
                // With refresh the rows are appended and the list jumps to the end. Otherwise they
                // are prepended in reverse, so A, B, C end up as A, B, C ahead of the existing
                // rows, and position count-1 is selected.
                if (refresh) {
                    for (int i = 0; i < count; i++) {
                        fragment.reactionAdapter.append(JsonParser
                                .parseReaction(reactionInfos
                                        .getJSONObject(i)));
                    }
                    fragment.reactionAdapter.notifyDataSetChanged();
                    fragment.listView.setSelection(fragment.reactionAdapter.getCount());
                } else {
                    for (int i = count - 1; i >= 0; i--) {
                        fragment.reactionAdapter.prepend(JsonParser
                                .parseReaction(reactionInfos
                                        .getJSONObject(i)));
                    }
                    fragment.reactionAdapter.notifyDataSetChanged();
                    fragment.listView.setSelection(count - 1);
                }
            }
            // The more row shows only if this page was non-empty and the total exceeds what is
            // loaded; for example, a total of 50 with 20 loaded shows it.
            if (count != 0
                    && totalCount > fragment.reactionAdapter
                    .getCount()) {
                fragment.moreLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.moreLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Runs even when parsing throws, since the catch swallows the exception, so neither
        // spinner is left spinning.
        fragment.loadingProgress.setVisibility(View.GONE);
        fragment.bottomProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        // The superclass handles the failure first; then both spinners are hidden, because the
        // caller does not record which one it showed.
        super.onFailure(statusCode, headers, responseBody, error);
        fragment.loadingProgress.setVisibility(View.GONE);
        fragment.bottomProgress.setVisibility(View.GONE);
    }
}
