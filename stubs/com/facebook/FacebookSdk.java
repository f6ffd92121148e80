// Stand-in for the Facebook SDK (FacebookSdk): nothing to initialise here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static synchronized void sdkInitialize(Context context) {
    }
}
