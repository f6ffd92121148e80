// Stand-in for Google Play Services Plus (Account API).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {
    String getAccountName(GoogleApiClient client);

    void clearDefaultAccount(GoogleApiClient client);
}
