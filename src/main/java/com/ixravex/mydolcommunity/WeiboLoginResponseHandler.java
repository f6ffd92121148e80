/*
 * Interprets the server's reply to a Weibo token login. Status 200 stores a logged-in Weibo
 * session with blank email and password and the posted token, then closes the activity through
 * finishWithCookies. Any other status, or a failed request, calls onLoginFailed. The progress
 * overlay is raised by WeiboAuthCallback before the post, not by this handler.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.LogoutUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class WeiboLoginResponseHandler extends JsonResponseHandler {
    final WeiboAuthCallback weiboListener;
    /**
     * The Weibo access token that was posted, saved as the session token on success.
     */
    final String token;

    WeiboLoginResponseHandler(WeiboAuthCallback weiboListener, Context context,
                              String functionName, String token) {
        super(context, functionName);

        this.weiboListener = weiboListener;
        this.token = token;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Only status 200 writes the session; any other code reaching this method takes the
        // failure exit.
        if (statusCode == 200) {
            LogoutUtils.setLoggedIn(weiboListener.activity.getApplicationContext(), true);
            LogoutUtils.setEmail(weiboListener.activity.getApplicationContext(), "");
            LogoutUtils.setPassword(weiboListener.activity.getApplicationContext(), "");
            LogoutUtils.setLoginType(weiboListener.activity.getApplicationContext(), "weibo");
            LogoutUtils.setToken(weiboListener.activity.getApplicationContext(), token);
            weiboListener.activity.finishWithCookies();
        } else
            weiboListener.activity.onLoginFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // The superclass handling runs first, then the activity's failure exit.
        super.onFailure(statusCode, headers, bytes, throwable);
        weiboListener.activity.onLoginFailed();
    }
}
