/*
 * Bridges the Google API client's connection events to LoginActivity: a completed connection
 * starts fetching a Google token, and a suspended connection is reported as a failed login.
 */
package com.ixravex.mydolcommunity;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final LoginActivity activity;

    GoogleConnectionCallbacks(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        activity.loginWithGoogleAccount();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        activity.onLoginFailed();
    }
}
