/*
 * Receives the QQ SDK's login or session-check result and reads access_token from the JSON
 * response. It then shows progress and posts the token to the "qq" endpoint with a
 * QqLoginResponseHandler. Any exception in that step becomes a UiError, shown as a retry-later
 * toast and logged. Cancelling does nothing.
 */
package com.ixravex.mydolcommunity;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ixravex.mydolcommunity.util.ApiClient;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        try {
            // The cast and getString throw when the response is not a JSON object with that key,
            // and the catch below handles both cases.
            String token = ((JSONObject) response).getString("access_token");

            activity.showProgress();

            RequestParams params = new RequestParams();
            params.put("token", token);
            ApiClient.post(activity.getApplicationContext(), "qq", params,
                    new QqLoginResponseHandler(this,
                            activity.getApplicationContext(), "qq", token));
        } catch (Exception e) {
            onError(new UiError(1, e.getMessage(), e.getStackTrace().toString()));
        }
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(activity.getApplicationContext(),
                R.string.retry_later, Toast.LENGTH_SHORT).show();
        Log.e("qqLogin Error", "" + uiError.errorDetail);
    }

    @Override
    public void onCancel() {
    }
}
