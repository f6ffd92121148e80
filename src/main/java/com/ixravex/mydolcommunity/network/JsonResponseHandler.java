/*
 * Base response handler for API calls: the body is parsed, the app-update flag is stored, and for
 * status 200 the shared default User is refilled before the subclass hook runs. Filling the user
 * also broadcasts MY_INFO_CHANGED and, when the push preference is on, starts MqttService2 with
 * that user. A non-200 status becomes an ApiException and an unparseable body a JSONException, and
 * both reach onFailure.
 */
package com.ixravex.mydolcommunity.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.Setting;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.service.MqttService2;
import com.ixravex.mydolcommunity.util.AppInfoUtils;
import com.ixravex.mydolcommunity.util.JsonParser;
import com.ixravex.mydolcommunity.util.NetworkUtil;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an HTTP response into a JSON object and calls onJsonSuccess only when the response status
 * is 200; every other result goes to onFailure.
 */
public abstract class JsonResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onJsonSuccess(int statusCode, Header[] headers, JSONObject response);

    private Context context;
    private String logTag;

    public JsonResponseHandler(Context context, String logTag) {
        this.context = context;
        this.logTag = logTag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every failure clears the update-needed flag, including failures raised from onSuccess.
        PreferenceUtil.putBoolean(context, "BooleanPreference_APP_UPDATE_NEEDED", false);
        if (error instanceof ApiException) {
            // The toast shows the server-supplied message carried as the ApiException message.
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            error.printStackTrace();
            // Other errors get a retry toast only when NetworkUtil reports a connection.
            if (NetworkUtil.isConnected(context, true)) {
                Toast.makeText(context, R.string.retry_later, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset.
        String responseBodyStr = new String(responseBody);
        try {
            // The full response body is logged at error level under logTag.
            Log.e(logTag, responseBodyStr);
            JSONObject response = new JSONObject(responseBodyStr);
            Setting setting = JsonParser.parseResponse(response);

            // An update is flagged when the server app_version is greater than the installed version
            // code, e.g. app_version 12 against version 11.
            PreferenceUtil.putBoolean(context, "BooleanPreference_APP_UPDATE_NEEDED",
                    setting.getAppVersion() > AppInfoUtils.getVersionCode(context));

            if (setting.getStatus() == 200) {
                // Locking the shared default User keeps concurrent responses from interleaving
                // their updates to it.
                synchronized (User.getDefault()) {
                    try {
                        // A missing user object or a fill error is only printed; onJsonSuccess
                        // still runs afterwards.
                        JsonParser.fillUser(User.getDefault(), response.getJSONObject("user"));

                        context.sendBroadcast(new Intent("MY_INFO_CHANGED"));

                        if (PreferenceUtil.getBoolean(context, "BooleanPreference_PUSH_ON")) {
                            Intent intent = new Intent(context, MqttService2.class);
                            intent.putExtra("user", User.getDefault());
                            context.startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The status passed on is the JSON status, which is 200 here, not the HTTP code.
                onJsonSuccess(setting.getStatus(), headers, response);
            } else {
                onFailure(setting.getStatus(), headers, responseBody, new ApiException(setting.getMessage()));
            }
        } catch (JSONException e) {
            // A body that is not a JSON object reaches onFailure as a non-ApiException, so it gets
            // the retry toast.
            onFailure(statusCode, headers, responseBody, new JSONException("Cannot parse JSONObject : " + responseBodyStr));
        }
    }
}
