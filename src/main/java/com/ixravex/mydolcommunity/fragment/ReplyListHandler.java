/*
 * Merges a page of replies into PostFragment's reply adapter and updates the reply count on
 * screen. Timestamp 0 means the first load, and afterwards loadingProgress is hidden. Any other
 * timestamp hides bottomProgress instead, on success and on failure. With a nonzero timestamp,
 * refresh appends newer replies at the end and scrolls there, while a plain load prepends older
 * ones above.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ReplyListHandler extends JsonResponseHandler {
    ReplyListHandler(PostFragment fragment, Context context, String path, long timestamp, boolean refresh) {
        super(context, path);
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.refresh = refresh;
    }

    final PostFragment fragment;
    final long timestamp;
    final boolean refresh;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray array = response.getJSONObject("data").getJSONArray("data");
            int total = array.length();
            // The server's total count, not the page size, is stored on the timeline and shown.
            final int replyCnt = response.getJSONObject("data").getInt("count");

            fragment.timeline.setReplyCount(replyCnt);
            fragment.setReplyCount(String.valueOf(replyCnt));

            // The first load appends rows and does not change the selection.
            if (timestamp == 0) {
                for (int i = 0; i < total; i++) {
                    fragment.replyAdapter.append(JsonParser.parseReply(array.getJSONObject(i)));
                }
                fragment.replyAdapter.notifyDataSetChanged();
            } else {
                if (refresh) {
                    for (int i = 0; i < total; i++) {
                        fragment.replyAdapter.append(JsonParser.parseReply(array.getJSONObject(i)));
                    }
                    fragment.replyAdapter.notifyDataSetChanged();
                    // Selecting getCount scrolls to the last row, where the new replies are.
                    fragment.listView.setSelection(fragment.replyAdapter.getCount());
                } else {
                    // Goes in reverse so that prepending keeps the page's own order above the
                    // existing rows.
                    for (int i = total - 1; i >= 0; i--) {
                        fragment.replyAdapter.prepend(JsonParser.parseReply(array.getJSONObject(i)));
                    }
                    fragment.replyAdapter.notifyDataSetChanged();
                    // After 5 rows are prepended, the old first row sits at index 5, so selecting
                    // total keeps it in view.
                    fragment.listView.setSelection(total);
                }
            }

            // The "more" row shows when the page was not empty and the loaded row count differs
            // from the server count, for example count 30 with 20 loaded.
            if (total != 0 && (replyCnt != fragment.replyAdapter.getCount())) {
                fragment.moreLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.moreLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // Sits outside the try, so the spinner is hidden even when parsing fails.
        if (timestamp == 0) {
            fragment.loadingProgress.setVisibility(View.GONE);
        } else {
            fragment.bottomProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);

        if (timestamp == 0) {
            fragment.loadingProgress.setVisibility(View.GONE);
        } else {
            fragment.bottomProgress.setVisibility(View.GONE);
        }
    }
}
