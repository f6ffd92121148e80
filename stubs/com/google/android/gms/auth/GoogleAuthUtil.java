// Stand-in for Google Play Services auth (GoogleAuthUtil): no Google account here; hands out a token only when a test set one.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {
    private static String testToken;

    /** For tests: the token getToken hands back; null (the default) means the sign-in is cancelled. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        String token = testToken;
        if (token == null || accountName == null)
            throw new GoogleAuthException("sign-in cancelled");
        return token;
    }
}
