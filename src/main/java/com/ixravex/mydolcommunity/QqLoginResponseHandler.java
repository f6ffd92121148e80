/*
 * Interprets the server's reply to a QQ token login, reaching the activity through the listener
 * that created it. On status 200 it records a logged-in QQ session with blank email and password
 * and the posted token, then closes the activity with cookies. Other statuses and failed requests
 * go to onLoginFailed.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.LogoutUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class QqLoginResponseHandler extends JsonResponseHandler {
    final QqLoginListener qqListener;
    /**
     * The QQ access token that was posted, saved as the session token on success.
     */
    final String token;

    QqLoginResponseHandler(QqLoginListener qqListener, Context context,
                           String functionName, String token) {
        super(context, functionName);

        this.qqListener = qqListener;
        this.token = token;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200) {
            LogoutUtils.setLoggedIn(qqListener.activity.getApplicationContext(), true);
            LogoutUtils.setEmail(qqListener.activity.getApplicationContext(), "");
            LogoutUtils.setPassword(qqListener.activity.getApplicationContext(), "");
            LogoutUtils.setLoginType(qqListener.activity.getApplicationContext(), "qq");
            LogoutUtils.setToken(qqListener.activity.getApplicationContext(), token);
            qqListener.activity.finishWithCookies();
        } else
            qqListener.activity.onLoginFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // The superclass handling runs first, then the activity's failure exit.
        super.onFailure(statusCode, headers, bytes, throwable);
        qqListener.activity.onLoginFailed();
    }
}
