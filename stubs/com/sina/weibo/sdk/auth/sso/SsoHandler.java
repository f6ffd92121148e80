// Stand-in for the Sina Weibo SDK (SsoHandler): answers "cancelled" unless a test set the token to hand back.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static String testToken;

    /** For tests: the access token the next authorisations hand back; null (the default) means cancelled. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public SsoHandler(Activity activity, WeiboAuth auth) {
    }

    public void authorize(WeiboAuthListener listener) {
        // Answers at once; the SDK answers after its activity.
        if (testToken == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("access_token", testToken);
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
