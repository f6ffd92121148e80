// Stand-in for Google Play Services (GoogleApiClient): connects only when a test set an account, else reports a failure.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private static String testAccount;

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private String accountName;

    /** For tests: the account a connect() signs in with; null (the default) means the sign-in fails. */
    public static void setTestAccount(String account) {
        testAccount = account;
    }

    GoogleApiClient(Builder builder) {
        connectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.connectionCallbacks);
        failedListeners = new ArrayList<OnConnectionFailedListener>(builder.failedListeners);
    }

    /**
     * The callbacks run inside connect(), before it returns, and onConnected gets a null hint,
     * whereas the real client connects asynchronously and reports afterwards.
     */
    public void connect() {
        accountName = testAccount;
        if (accountName != null) {
            for (ConnectionCallbacks callbacks : connectionCallbacks)
                callbacks.onConnected(null);
        } else {
            for (OnConnectionFailedListener listener : failedListeners)
                listener.onConnectionFailed(new ConnectionResult());
        }
    }

    public void disconnect() {
        accountName = null;
    }

    public boolean isConnected() {
        return accountName != null;
    }

    /** The signed-in account's name, or null when not connected (read by the Plus account stand-in). */
    public String getAccountName() {
        return accountName;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * The API is ignored, whereas the real builder throws at build() unless at least one API
         * was added.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
