/*
 * Collects an email and a password typed twice, checks them, and sends a forgot request through
 * ApiClient, with ForgotPasswordResponseHandler handling the reply. submit() stops at the first
 * failed check, which takes focus and shows a toast. While the request runs, progressLayout stays
 * visible until the handler hides it on failure or finishes the popup on success.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;

public class ForgotPasswordPopup extends PopupActivity {
    /**
     * submit() dereferences these views and the input manager, so all of them must be set before
     * it runs.
     */
    EditText emailField;
    EditText passwordField;
    EditText passwordConfirmField;
    RelativeLayout progressLayout;

    InputMethodManager inputMethodManager;


    void submit() {
        // The checks run in field order and only test for empty text, so whitespace passes. Each
        // of the three empty cases also shakes its field for 500 ms.
        if (emailField.getText().length() == 0) {
            emailField.requestFocus();
            YoYo.with(Techniques.Shake).duration(500).playOn(emailField);
            Toast.makeText(getApplicationContext(), R.string.email_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (passwordField.getText().length() == 0) {
            passwordField.requestFocus();
            YoYo.with(Techniques.Shake).duration(500).playOn(passwordField);
            Toast.makeText(getApplicationContext(), R.string.pw_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (passwordConfirmField.getText().length() == 0) {
            passwordConfirmField.requestFocus();
            YoYo.with(Techniques.Shake).duration(500).playOn(passwordConfirmField);
            Toast.makeText(getApplicationContext(), R.string.pw_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // A mismatch moves focus to the first password field and shows a toast, with no shake.
        if (!passwordField.getText().toString().equals(passwordConfirmField.getText().toString())) {
            passwordField.requestFocus();
            Toast.makeText(getApplicationContext(), R.string.pw_is_different, Toast.LENGTH_SHORT).show();
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(passwordConfirmField.getWindowToken(), 0);
        progressLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("email", emailField.getText().toString());
        params.put("password1", passwordField.getText().toString());
        params.put("password2", passwordConfirmField.getText().toString());
        // skey is the current time in milliseconds, and mkey is the MD5 of a fixed prefix followed
        // by that same skey, so the two values are sent together.
        final String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("<request-salt>" + skey));
        ApiClient.request(getApplicationContext(), "forgot", params, new ForgotPasswordResponseHandler(this, getApplicationContext(), "forgot"));
    }

    void close() {
        finish();
    }

    void noop() {

    }
}
