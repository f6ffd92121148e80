/*
 * Handles a failed Google API connection. When the result has a resolution, it starts that screen
 * with request code 9000, which onActivityResult matches to reconnect. If the screen cannot be
 * launched, it calls connect again. In every case it then reports the login as failed.
 */
package com.ixravex.mydolcommunity;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final LoginActivity activity;

    GoogleConnectionFailedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, 9000);
            } catch (IntentSender.SendIntentException e) {
                activity.googleApiClient.connect();
            }
        }
        activity.onLoginFailed();
    }
}
