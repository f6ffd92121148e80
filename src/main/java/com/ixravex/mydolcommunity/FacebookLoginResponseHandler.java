/*
 * Interprets the server's reply to a Facebook token login. A 200 status saves a logged-in Facebook
 * session through LogoutUtils, with empty email and password and the posted token, and then the
 * activity finishes with cookies. Any other status, or a failed request, goes to onLoginFailed,
 * which hides progress and logs out. onStart raises the progress overlay as soon as the request
 * begins.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.LogoutUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class FacebookLoginResponseHandler extends JsonResponseHandler {
    final FacebookLoginCallback facebookCallback;
    /**
     * The Facebook access token that was posted, stored as the session token on success.
     */
    final String token;

    FacebookLoginResponseHandler(FacebookLoginCallback facebookCallback, Context context,
                                 String logTag, String token) {
        super(context, logTag);

        this.facebookCallback = facebookCallback;
        this.token = token;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Only 200 counts as success; any other code reaching this method, such as 201, is treated
        // as a failed login.
        if (statusCode == 200) {
            LogoutUtils.setLoggedIn(facebookCallback.activity.getApplicationContext(), true);
            LogoutUtils.setEmail(facebookCallback.activity.getApplicationContext(), "");
            LogoutUtils.setPassword(facebookCallback.activity.getApplicationContext(), "");
            LogoutUtils.setLoginType(facebookCallback.activity.getApplicationContext(), "facebook");
            // Every session field is written before finishWithCookies closes the activity, and
            // autoLogin later reads the login type set here.
            LogoutUtils.setToken(facebookCallback.activity.getApplicationContext(), token);
            facebookCallback.activity.finishWithCookies();
        } else
            facebookCallback.activity.onLoginFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // The superclass handling runs first, then the activity takes its common failure exit.
        super.onFailure(statusCode, headers, bytes, throwable);
        facebookCallback.activity.onLoginFailed();
    }

    @Override
    public void onStart() {
        facebookCallback.activity.showProgress();
    }
}
