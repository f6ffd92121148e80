/*
 * Turns a successful signup straight into a login by copying the new email and password into the
 * login fields and calling attemptLogin, which posts again. A failure only hides the progress
 * overlay, so the signup panel stays open for another try.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SignupResponseHandler extends JsonResponseHandler {
    final LoginActivity activity;
    final String email, password;

    SignupResponseHandler(LoginActivity activity, Context context, String functionName,
                          String email, String password) {
        super(context, functionName);

        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // There is no status check here: any reply that reaches this method leads to a login
        // attempt, and that attempt's handler decides success.
        activity.emailField.setText(email);
        activity.passwordField.setText(password);

        activity.attemptLogin();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        super.onFailure(statusCode, headers, bytes, throwable);
        activity.hideProgress();
    }
}
