/*
 * Applies one user-API response to UserInfoActivity: it replaces the activity's user, rebinds the
 * header, then merges data.list into the adapter. targetTime and isRefresh, fixed at construction,
 * pick the merge: cursor 0 replaces everything, a refresh with a cursor prepends, and anything
 * else appends. An empty list marks the end and collapses the footer. onStart shows the spinner
 * only for refreshes, and onFinish clears it along with loading.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler extends JsonResponseHandler {

    final UserInfoActivity activity;
    final boolean isRefresh;
    final long targetTime;

    UserInfoResponseHandler(UserInfoActivity activity, Context context, String errorTag, boolean isRefresh,
                                    long targetTime) {
        super(context, errorTag);
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.targetTime = targetTime;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // The user is replaced on every response, paged loads included.
            activity.user = JsonParser.parseUser(
                    response.getJSONObject("data").getJSONObject("userinfo"));
            activity.bindUserInfo();

            JSONArray list = response.getJSONObject("data").getJSONArray(
                    "list");
            int count = list.length();

            if (count == 0) {
                // End reached.
                activity.footerView.setVisibility(View.GONE);
                activity.footerView.getLayoutParams().height = 1;
                activity.footerView.requestLayout();

                activity.endReached = true;

                // Returns before notifyDataSetChanged, since only the header was rebound.
                return;
            } else {
                if (targetTime == 0) {
                    activity.timelineAdapter.clear();
                    for (int i = 0; i < count; i++) {
                        activity.timelineAdapter
                                .add(JsonParser.parseTimeline(list
                                .getJSONObject(i)));
                    }
                } else if (isRefresh) {
                    // Walking backwards with addFirst keeps server order: for [a, b, c], c goes
                    // first, then b, then a, leaving a, b, c on top.
                    for (int i = count - 1; i >= 0; i--) {
                        activity.timelineAdapter
                                .addFirst(JsonParser.parseTimeline(list.getJSONObject(i)));
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        activity.timelineAdapter
                                .append(JsonParser.parseTimeline(list
                                .getJSONObject(i)));
                    }
                }
            }

            activity.timelineAdapter.notifyDataSetChanged();

            activity.footerView.setVisibility(View.VISIBLE);
            activity.footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.footerView.requestLayout();

        } catch (JSONException e) {
            // A missing key or bad entry goes to onFailure with a null body; entries added before
            // the error stay in the adapter.
            this.onFailure(statusCode, headers, null, e);
        }
    }

    @Override
    public void onFinish() {
        activity.swipeRefresh.setRefreshing(false);
        activity.loading = false;
    }

    @Override
    public void onStart() {
        if (isRefresh) {
            activity.swipeRefresh.setRefreshing(true);
        }
    }
}
