/*
 * Handles the server's reply to a Google login for the owning task's activity. A 200 response
 * records a Google session in LogoutUtils and finishes the activity with its cookies. A success
 * callback with any other status, or any failure, reports a failed login to the activity.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.LogoutUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class GoogleLoginResponseHandler
    extends JsonResponseHandler
{

    final GoogleTokenTask owner;
    final String token;

    GoogleLoginResponseHandler(GoogleTokenTask owner, Context context, String logTag, String token) {
        super(context, logTag);
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (statusCode == 200) {
            // Email and password are overwritten with empty strings before the login type and the
            // token given at construction are stored.
            LogoutUtils.setLoggedIn(owner.activity.getApplicationContext(), true);
            LogoutUtils.setEmail(owner.activity.getApplicationContext(), "");
            LogoutUtils.setPassword(owner.activity.getApplicationContext(), "");
            LogoutUtils.setLoginType(owner.activity.getApplicationContext(), "google");
            LogoutUtils.setToken(owner.activity.getApplicationContext(), token);
            owner.activity.finishWithCookies();
        } else {
            owner.activity.onLoginFailed();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The superclass handler runs first, then the activity is told the login failed.
        super.onFailure(statusCode, headers, responseBody, error);
        owner.activity.onLoginFailed();
    }

}
