/*
 * Receives the Weibo SSO authorization result. A valid access token is posted to the "weibo"
 * endpoint with a WeiboLoginResponseHandler once progress is shown. An invalid token, an SDK
 * exception or a cancel all go to onLoginFailed, which also schedules the splash again while it is
 * showing.
 */
package com.ixravex.mydolcommunity;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.ixravex.mydolcommunity.util.ApiClient;

class WeiboAuthCallback implements WeiboAuthListener {
    final LoginActivity activity;

    WeiboAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // Extract token from res
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // A token that fails isSessionValid never reaches the server and counts as a failed login.
        if (accessToken.isSessionValid()) {
            activity.showProgress();

            String token = accessToken.getToken();

            RequestParams params = new RequestParams();
            params.put("token", token);
            ApiClient.post(activity.getApplicationContext(), "weibo", params,
                    new WeiboLoginResponseHandler(this,
                            activity.getApplicationContext(), "weibo", token));

        } else
            activity.onLoginFailed();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.onLoginFailed();
    }

    @Override
    public void onCancel() {
        activity.onLoginFailed();
    }
}
