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

class AlarmCountHandler
        extends AsyncHttpResponseHandler {

    final TimelineFragment fragment;
    final Context context;

    AlarmCountHandler(TimelineFragment timelineFragment, Context context) {
        this.fragment = timelineFragment;
        this.context = context;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
    }

    @Override
    public void onFinish() {
        ViewHelper.setScaleX(this.fragment.alarmView, 0.1f);
        ViewHelper.setScaleY(this.fragment.alarmView, 0.1f);
        ViewHelper.setAlpha(this.fragment.alarmView, 0.1f);
        this.fragment.alarmView.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(this.fragment.alarmView).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator()).setStartDelay(500).start();
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            JSONArray jSONArray = new JSONObject(new String(bArr)).getJSONObject("data").getJSONArray("data");
            int length = jSONArray.length();
            int i2 = 0;
            long a = PreferenceUtil.getLong(this.context, "LongPreference_SHOWED_ALARM_TIMESTAMP");
            // count alarms newer than the last one the user has seen
            for (int i3 = 0; i3 < length; i3++) {
                if (JsonParser.parseAlarm(jSONArray.getJSONObject(i3)).getTimeMillis() > a) {
                    i2++;
                }
            }
            this.fragment.alarmView.setCount(i2);
        } catch (JSONException e) {
        }
    }
}
