package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.ixravex.mydolcommunity.util.JsonParser;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts alarms newer than the last one seen and shows that count on the timeline's alarm badge.
 */
class AlarmCountHandler
        extends AsyncHttpResponseHandler {

    final TimelineFragment fragment;
    final Context context;

    AlarmCountHandler(TimelineFragment timelineFragment, Context context) {
        this.fragment = timelineFragment;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onFinish() {
        // onFinish runs after success and after failure, so the badge always pops in. It starts at
        // 10% scale and alpha, then overshoots to full size 500 ms later over 300 ms.
        ViewHelper.setScaleX(this.fragment.alarmView, 0.1f);
        ViewHelper.setScaleY(this.fragment.alarmView, 0.1f);
        ViewHelper.setAlpha(this.fragment.alarmView, 0.1f);
        this.fragment.alarmView.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(this.fragment.alarmView).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator()).setStartDelay(500).start();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The alarms are read from data.data in the response body.
            JSONArray alarmArray = new JSONObject(new String(responseBody)).getJSONObject("data").getJSONArray("data");
            int length = alarmArray.length();
            int newCount = 0;
            long lastShownTime = PreferenceUtil.getLong(this.context, "LongPreference_SHOWED_ALARM_TIMESTAMP");
            // count alarms newer than the last one the user has seen
            for (int i = 0; i < length; i++) {
                // Strictly newer only, so an alarm stamped exactly at the saved time counts as
                // seen.
                if (JsonParser.parseAlarm(alarmArray.getJSONObject(i)).getTimeMillis() > lastShownTime) {
                    newCount++;
                }
            }
            this.fragment.alarmView.setCount(newCount);
        } catch (JSONException e) {
        }
    }
}
