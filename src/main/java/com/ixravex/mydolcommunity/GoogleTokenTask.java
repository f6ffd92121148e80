package com.ixravex.mydolcommunity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.plus.Plus;
import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.util.ApiClient;

class GoogleTokenTask extends AsyncTask<Void, Void, Object> {
    private static final int REQUEST_CODE_PICK_ACCOUNT = 9001;

    final LoginActivity activity;

    GoogleTokenTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void[] objects) {
        Object token = "Exception";

        String scopes = "oauth2:" + Scopes.PROFILE + " https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email";
        try {
            token = GoogleAuthUtil.getToken(
                    activity,
                    Plus.AccountApi.getAccountName(activity.googleApiClient),
                    scopes);
        } catch (GooglePlayServicesAvailabilityException playEx) {
            token = playEx;
        } catch (UserRecoverableAuthException userAuthEx) {
            token = userAuthEx;
        } catch (Exception e) {
            // the "Exception" marker is reported in onPostExecute
        }

        return token;
    }

    @Override
    public void onPostExecute(Object token) {
        activity.hideProgress();
        if (token.equals("Exception")) {
            Toast.makeText(activity.getApplicationContext(), R.string.retry_later, Toast.LENGTH_SHORT).show();
            activity.onLoginFailed();
        } else if (token instanceof UserRecoverableAuthException) {
            Intent intent = ((UserRecoverableAuthException) token).getIntent();
            activity.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
        } else if (token instanceof GooglePlayServicesAvailabilityException) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                    ((GooglePlayServicesAvailabilityException) token).getConnectionStatusCode(),
                    activity,
                    REQUEST_CODE_PICK_ACCOUNT);
            dialog.show();
        } else {
            String strToken = String.valueOf(token);
            activity.showProgress();
            RequestParams params = new RequestParams();
            params.put("token", strToken);
            ApiClient.request(activity.getApplicationContext(), "google", params, new GoogleLoginResponseHandler(this, activity.getApplicationContext(), "google", strToken));
        }
    }

    @Override
    public void onPreExecute() {
        activity.showProgress();
    }
}
