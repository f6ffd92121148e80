package com.ixravex.mydolcommunity.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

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
    public void onJsonSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("data");
            int length = jSONArray.length();
            if (length == 0) {
                this.fragment.footerView.setVisibility(View.GONE);
                this.fragment.footerView.getLayoutParams().height = 1;
                this.fragment.footerView.requestLayout();
                this.fragment.reachedEnd = true;
                return;
            }
            if (this.timestamp == 0) {
                this.fragment.adapter.clear();
                for (int i2 = 0; i2 < length; i2++) {
                    this.fragment.adapter.append(JsonParser.parseTimeline(jSONArray.getJSONObject(i2)));
                }
            } else if (this.refresh) {
                for (int length2 = length - 1; length2 >= 0; length2--) {
                    this.fragment.adapter.addFirst(JsonParser.parseTimeline(jSONArray.getJSONObject(length2)));
                }
            } else {
                for (int i3 = 0; i3 < length; i3++) {
                    this.fragment.adapter.append(JsonParser.parseTimeline(jSONArray.getJSONObject(i3)));
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.footerView.setVisibility(View.VISIBLE);
            this.fragment.footerView.getLayoutParams().height = -2;
            this.fragment.footerView.requestLayout();
        } catch (JSONException e) {
            onFailure(i, headerArr, null, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        super.onFailure(i, headerArr, bArr, th);
        if (i == 502) {
            LoginActivity.launchForResult(this.activity);
        } else if (i == HttpStatus.SC_FORBIDDEN) {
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
        if (this.refresh) {
            this.fragment.refreshLayout.setRefreshing(true);
        }
    }
}
