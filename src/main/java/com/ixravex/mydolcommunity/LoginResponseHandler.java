/*
 * Reads the server's answer to the email and password login. A 200 status stores the logged-in
 * flag, the entered email and password, the email login type and an empty token, and then finishes
 * the activity with cookies. Any other status, or a failed request, calls onLoginFailed. It also
 * handles the login that follows a signup, because that path goes through attemptLogin.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.LogoutUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
    final LoginActivity activity;
    /**
     * Stored on success so autoLogin can refill the login fields on the next start.
     */
    final String email, password;

    LoginResponseHandler(LoginActivity activity, Context context, String logTag,
                         String email, String password) {
        super(context, logTag);

        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200) {
            LogoutUtils.setLoggedIn(activity.getApplicationContext(), true);
            LogoutUtils.setEmail(activity.getApplicationContext(), email);
            LogoutUtils.setPassword(activity.getApplicationContext(), password);
            LogoutUtils.setLoginType(activity.getApplicationContext(), "melvora");
            LogoutUtils.setToken(activity.getApplicationContext(), "");
            activity.finishWithCookies();
        } else
            activity.onLoginFailed();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] bytes, Throwable throwable) {
        super.onFailure(statusCode, headers, bytes, throwable);
        // The superclass handling runs first, then the activity's failure exit.
        activity.onLoginFailed();
    }
}
