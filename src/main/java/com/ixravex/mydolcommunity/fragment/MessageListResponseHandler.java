/*
 * Handles one page of the message list for a MessageFragment. onStart hides the empty hint and
 * shows the refresh spinner for refreshes; onJsonSuccess reads the data.data array and either
 * marks the list exhausted or loads the messages into the adapter; onFinish stops the spinner and
 * clears the loading flag. The refresh flag and offset chosen at construction decide whether new
 * messages replace, go before or go after the current items.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseHandler extends JsonResponseHandler {
    final MessageFragment fragment;
    final boolean refresh;
    /**
     * Zero marks the first page, whose messages replace the adapter contents.
     */
    final long offset;

    MessageListResponseHandler(MessageFragment fragment, Context context, String tag,
                               boolean refresh, long offset) {
        super(context, tag);

        this.fragment = fragment;
        this.refresh = refresh;
        this.offset = offset;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray messageJsonArray = data.getJSONArray("data");

            int messageCount = messageJsonArray.length();
            // An empty page hides the footer and sets endReached; the hint appears only for a
            // refresh, so an empty later page leaves the current list on screen without it.
            if (messageCount == 0) {
                if (refresh) {
                    fragment.hintView.setVisibility(View.VISIBLE);
                }
                fragment.footerView.setVisibility(View.GONE);
                // Shrinking the height to 1 and requesting layout makes the footer take almost no
                // space; the non-empty branch restores WRAP_CONTENT.
                fragment.footerView.getLayoutParams().height = 1;
                fragment.footerView.requestLayout();

                fragment.endReached = true;
            } else {
                if (offset == 0L) {
                    fragment.adapter.clear();

                    for (int i = 0; i < messageCount; i++) {
                        JSONObject messageJson = messageJsonArray.getJSONObject(i);
                        MyMessage myMessage = JsonParser.parseMyMessage(messageJson);
                        fragment.adapter.add(myMessage);
                    }
                } else {
                    if (refresh) {
                        // Walk backwards so the prepended messages keep their order
                        for (int i = messageCount - 1; i >= 0; i--) {
                            JSONObject messageJson = messageJsonArray.getJSONObject(i);
                            MyMessage myMessage = JsonParser.parseMyMessage(messageJson);
                            fragment.adapter.prepend(myMessage);
                        }
                    } else {
                        for (int i = 0; i < messageCount; i++) {
                            JSONObject messageJson = messageJsonArray.getJSONObject(i);
                            MyMessage myMessage = JsonParser.parseMyMessage(messageJson);
                            fragment.adapter.append(myMessage);
                        }
                    }
                }

                // One notify after all inserts, then the footer is shown at full size again for
                // the next page.
                fragment.adapter.notifyDataSetChanged();

                fragment.footerView.setVisibility(View.VISIBLE);
                fragment.footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fragment.footerView.requestLayout();
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onFinish() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }

    @Override
    public void onStart() {
        if (refresh) {
            fragment.refreshLayout.setRefreshing(true);
        }

        fragment.hintView.setVisibility(View.GONE);
    }
}
