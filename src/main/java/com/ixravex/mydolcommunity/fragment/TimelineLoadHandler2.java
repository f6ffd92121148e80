/*
 * Applies one page of timeline JSON to TimelineFragment. An empty page hides and shrinks the
 * footer and sets reachedEnd. Otherwise rows are placed by request kind: timestamp 0 replaces the
 * list, a refresh with a timestamp prepends, and any other request appends, after which the footer
 * is shown again. Status 502 opens login, 403 opens tag selection, and onFinish ends the refresh
 * spinner and clears the loading flag.
 */
package com.ixravex.mydolcommunity.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixravex.mydolcommunity.LoginActivity;
import com.ixravex.mydolcommunity.TagSelectActivity2_;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TimelineLoadHandler2
        extends JsonResponseHandler {

    final TimelineFragment fragment;
    final boolean refresh;
    final long timestamp;
    final Activity activity;

    TimelineLoadHandler2(TimelineFragment timelineFragment, Context context, String logTag, boolean refresh, long timestamp, Activity activity) {
        super(context, logTag);
        this.fragment = timelineFragment;
        this.refresh = refresh;
        this.timestamp = timestamp;
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray dataArray = response.getJSONArray("data");
            int count = dataArray.length();
            // An empty page leaves the existing rows as they are, even for a timestamp-0 reload.
            if (count == 0) {
                this.fragment.footerView.setVisibility(View.GONE);
                this.fragment.footerView.getLayoutParams().height = 1;
                this.fragment.footerView.requestLayout();
                this.fragment.reachedEnd = true;
                return;
            }
            if (this.timestamp == 0) {
                this.fragment.adapter.clear();
                for (int i = 0; i < count; i++) {
                    this.fragment.adapter.append(JsonParser.parseTimeline(dataArray.getJSONObject(i)));
                }
            } else if (this.refresh) {
                // Inserting from the last element to the first with addFirst keeps the server's
                // order at the top. For [X, Y, Z] it adds Z, then Y, then X, giving X, Y, Z before
                // the old rows.
                for (int i = count - 1; i >= 0; i--) {
                    this.fragment.adapter.addFirst(JsonParser.parseTimeline(dataArray.getJSONObject(i)));
                }
            } else {
                for (int i = 0; i < count; i++) {
                    this.fragment.adapter.append(JsonParser.parseTimeline(dataArray.getJSONObject(i)));
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.footerView.setVisibility(View.VISIBLE);
            // Restores the normal height after an earlier empty page shrank the footer to 1.
            this.fragment.footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.fragment.footerView.requestLayout();
        } catch (JSONException e) {
            // Malformed JSON is routed through onFailure with a null body, so it takes the same
            // path as a failed request. Rows parsed before the error stay in the adapter.
            onFailure(statusCode, headers, null, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        if (statusCode == HttpStatus.SC_BAD_GATEWAY) {
            LoginActivity.launchForResult(this.activity);
        } else if (statusCode == HttpStatus.SC_FORBIDDEN) {
            // 500 is the request code the activity will see when the tag selection screen returns.
            TagSelectActivity2_.intentFor(this.activity).startForResult(500);
        }
    }

    @Override
    public void onFinish() {
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.loading = false;
    }

    @Override
    public void onStart() {
        // Only refresh requests show the spinner; paging loads leave it untouched.
        if (this.refresh) {
            this.fragment.refreshLayout.setRefreshing(true);
        }
    }
}
