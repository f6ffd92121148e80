/*
 * Handles the reply to the request sent by AttendanceCalendarView.loadAttendance, writing into
 * that view's package-visible fields. On success it caches and shows the data.date list,
 * broadcasts data.config as a JSON string, and then hides the loading bar. On failure it runs the
 * parent's handling and hides the bar.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class AttendanceResponseHandler extends JsonResponseHandler {
    final AttendanceCalendarView view;

    /**
     * Keys are the month values passed to loadAttendance, and values are the date arrays received
     * for them.
     */
    final HashMap cache;

    final int month;


    AttendanceResponseHandler(AttendanceCalendarView view, Context context, String tag, HashMap cache, int month) {
        super(context, tag);

        this.view = view;
        this.cache = cache;
        this.month = month;
    }


    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray days = response.getJSONObject("data").getJSONArray("date");

            cache.put(month, days);

            view.setAttendance(days);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a separate try block, so a reply without config still gets its dates shown, and
        // a reply without dates still broadcasts its config. The bar is hidden in either case.
        try {
            // 서버로부터 받은 설정 정보를 브로드캐스트로 전달한다.
            Intent intent = new Intent("AttendanceActivity_ATTENDANCE_CONFIG");
            intent.putExtra("config",
                    response.getJSONObject("data").getJSONArray("config").toString());
            view.context.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        view.loadingBar.setVisibility(View.GONE);
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        view.loadingBar.setVisibility(View.GONE);
    }
}
