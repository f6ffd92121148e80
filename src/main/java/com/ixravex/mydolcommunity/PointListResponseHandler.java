/*
 * Parses one page of point history from the "data" array inside "data" and merges it into the
 * points adapter. An empty array, including on a refresh, marks the last page and removes the
 * loading footer. Otherwise, a zero timestamp replaces the list, a refresh prepends and a normal
 * load appends. onFinish clears isLoading so that MyPageActivity.loadPoints can run again.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PointListResponseHandler extends JsonResponseHandler {

    final MyPageActivity activity;
    final long timestamp;
    final boolean isRefresh;

    PointListResponseHandler(MyPageActivity activity, Context context, String tag, long timestamp, boolean isRefresh) {
        super(context, tag);
        this.activity = activity;
        this.timestamp = timestamp;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
        try {
            JSONArray items = jsonObject.getJSONObject("data").getJSONArray("data");
            int length = items.length();
            if (length == 0) {
                activity.isLastPage = true;
                activity.listView.removeFooterView(activity.footerView);
            } else {
                if (timestamp == 0) { // 처음 불러올 때 목록을 새로 채움
                    activity.pointAdapter.clear();
                    for (int i = 0; i < length; i++) {
                        activity.pointAdapter.add(JsonParser.parseHistoryItem(items.getJSONObject(i)));
                    }
                } else {
                    if (isRefresh) {
                        // Walks the batch from last to first so that, with each item placed ahead
                        // of the previous one, the batch keeps its server order at the top of the
                        // list.
                        for (int i = length - 1; i >= 0; i--) {
                            activity.pointAdapter.prepend(JsonParser.parseHistoryItem(items.getJSONObject(i)));
                        }
                    } else {
                        for (int i = 0; i < length; i++) {
                            activity.pointAdapter.append(JsonParser.parseHistoryItem(items.getJSONObject(i)));
                        }
                    }
                }
                activity.pointAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Parse errors take the same failure path as network errors, and isLoading is still
            // cleared only in onFinish.
            onFailure(statusCode, headers, null, e);
        }
    }

    @Override
    public void onFinish() {
        activity.isLoading = false;
    }
}
