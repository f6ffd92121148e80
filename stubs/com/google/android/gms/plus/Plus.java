// Stand-in for Google Play Services Plus: the account API reads the stand-in client's signed-in account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api<Object> API = new Api<Object>();

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            return client.getAccountName();
        }

        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
        }
    };
}
