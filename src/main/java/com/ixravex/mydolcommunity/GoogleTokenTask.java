/*
 * Fetches a Google OAuth access token off the main thread for the account signed in through the
 * login activity's Google API client, then handles the outcome back on the main thread.
 * doInBackground returns a single Object: the token string, one of two recoverable exceptions, or
 * the "Exception" marker. onPostExecute branches on that value's type. The marker shows a retry
 * toast and reports login failure, each recoverable exception opens its matching Play services
 * recovery screen under REQUEST_CODE_RECOVER, and a token is posted to the server's "google"
 * endpoint. The progress indicator appears in onPreExecute and is hidden first in onPostExecute.
 */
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
    /**
     * Used for both the consent intent and the Play services error dialog, so the activity
     * receives both recoveries under this one request code.
     */
    static final int REQUEST_CODE_RECOVER = 9001;

    final LoginActivity activity;

    GoogleTokenTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void[] params) {
        // Preset so that any failure other than the two caught recoverable exceptions leaves the
        // marker as the result.
        Object result = "Exception";

        // The "oauth2:" prefix followed by space-separated scopes is the form
        // GoogleAuthUtil.getToken takes when asking for an access token.
        String scopes = "oauth2:" + Scopes.PROFILE + " https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email";
        try {
            result = GoogleAuthUtil.getToken(
                    activity,
                    Plus.AccountApi.getAccountName(activity.googleApiClient),
                    scopes);
        } catch (GooglePlayServicesAvailabilityException playEx) {
            result = playEx;
        } catch (UserRecoverableAuthException userAuthEx) {
            result = userAuthEx;
        } catch (Exception e) {
            // the "Exception" marker is reported in onPostExecute
        }

        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        // Hidden before branching; the token branch calls showProgress again while the server
        // login request runs.
        activity.hideProgress();
        if (result.equals("Exception")) {
            Toast.makeText(activity.getApplicationContext(), R.string.retry_later, Toast.LENGTH_SHORT).show();
            activity.onLoginFailed();
        } else if (result instanceof UserRecoverableAuthException) {
            Intent intent = ((UserRecoverableAuthException) result).getIntent();
            activity.startActivityForResult(intent, REQUEST_CODE_RECOVER);
        } else if (result instanceof GooglePlayServicesAvailabilityException) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                    ((GooglePlayServicesAvailabilityException) result).getConnectionStatusCode(),
                    activity,
                    REQUEST_CODE_RECOVER);
            dialog.show();
        } else {
            String token = String.valueOf(result);
            activity.showProgress();
            RequestParams params = new RequestParams();
            params.put("token", token);
            // The response handler receives this task and the raw token along with the "google"
            // path.
            ApiClient.request(activity.getApplicationContext(), "google", params, new GoogleLoginResponseHandler(this, activity.getApplicationContext(), "google", token));
        }
    }

    @Override
    public void onPreExecute() {
        activity.showProgress();
    }
}
