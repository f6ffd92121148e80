// Stand-in for the Tencent QQ Connect SDK (Tencent): answers "cancelled" unless a test set the token to hand back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String testToken;

    private String accessToken;

    /** For tests: the access token the next log-ins hand back; null (the default) means cancelled. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // Answers within the call; the SDK answers through onActivityResult after its activity.
        accessToken = testToken;
        answer(listener);
        return 0;
    }

    public void checkLogin(IUiListener listener) {
        answer(listener);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void answer(IUiListener listener) {
        if (accessToken == null) {
            listener.onCancel();
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("access_token", accessToken);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(response);
    }
}
