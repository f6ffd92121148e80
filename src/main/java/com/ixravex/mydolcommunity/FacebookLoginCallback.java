/*
 * Receives the Facebook SDK's login outcome. On success it posts the Facebook access token to the
 * app's "facebook" endpoint, and a FacebookLoginResponseHandler saves the session from the reply.
 * Cancel and error callbacks do nothing, so the activity hears nothing of them.
 */
package com.ixravex.mydolcommunity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.util.ApiClient;

class FacebookLoginCallback implements FacebookCallback {
    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(LoginResult loginResult) {
        String token = loginResult.getAccessToken().getToken();

        RequestParams params = new RequestParams();
        params.put("token", token);
        ApiClient.post(activity.getApplicationContext(), "facebook", params,
                new FacebookLoginResponseHandler(this,
                        activity.getApplicationContext(), "facebook", token));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on the LoginManager callback delivering a LoginResult on success.
        handleLoginResult((LoginResult) result);
    }
}
