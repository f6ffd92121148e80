/*
 * Turns a JSON page of alarms into changes to AlarmListFragment's list, adapter and footer. The
 * constructor's timestamp and refresh flags decide how rows are merged. Timestamp 0 replaces the
 * whole list. A nonzero timestamp with refresh set puts newer rows on top, and any other case
 * appends rows at the end. onStart shows the pull-to-refresh spinner only for refreshes, while
 * onFinish always hides it and clears the fragment's loading flag so another request can start.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlarmListHandler extends JsonResponseHandler {
    AlarmListHandler(AlarmListFragment fragment, Context context, String apiName, boolean refresh, long timestamp) {
        super(context, apiName);
        this.fragment = fragment;
        this.refresh = refresh;
        this.timestamp = timestamp;
    }

    final AlarmListFragment fragment;
    final boolean refresh;
    final long timestamp;

    @Override
    public void onStart() {
        if (refresh) {
            fragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The empty view is attached only once a response has arrived.
        fragment.listView.setEmptyView(fragment.emptyView);

        try {
            JSONArray alarmArray = response.getJSONObject("data").getJSONArray("data");
            final int total = alarmArray.length();

            // An empty page marks the end of the data and collapses the footer, and the adapter
            // keeps whatever it already held.
            if (total == 0) {
                fragment.noMoreData = true;

                fragment.footerView.setVisibility(View.GONE);
                fragment.footerView.getLayoutParams().height = 1;
                fragment.footerView.requestLayout();
            } else {
                if (timestamp == 0) {
                    fragment.adapter.clear();

                    for (int i = 0; i < total; i++) {
                        fragment.adapter.add(JsonParser.parseAlarm(alarmArray.getJSONObject(i)));
                    }

                    // Only a full replacement marks the alarms as shown; refresh and append pages
                    // skip this step.
                    fragment.markShown();
                } else if (refresh) {
                    // Walks backwards because each addFirst goes above the previous one, so server
                    // rows 0, 1, 2 end up at the top in that same order.
                    for (int i = total - 1; i >= 0; i--) {
                        fragment.adapter.addFirst(JsonParser.parseAlarm(alarmArray.getJSONObject(i)));
                    }
                } else {
                    for (int i = 0; i < total; i++) {
                        fragment.adapter.append(JsonParser.parseAlarm(alarmArray.getJSONObject(i)));
                    }
                }

                fragment.adapter.notifyDataSetChanged();

                fragment.footerView.setVisibility(View.VISIBLE);
                fragment.footerView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                fragment.footerView.requestLayout();
            }
        } catch (JSONException e) {
            // A body missing the expected "data" fields goes to the failure path with no response
            // bytes.
            onFailure(statusCode, headers, null, e);
        }
    }

    @Override
    public void onFinish() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
    }
}
