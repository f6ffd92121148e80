// Stand-in for the Facebook SDK (LoginManager): answers "cancelled" unless a test set the token to hand back.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private static String testToken;

    private FacebookCallback<LoginResult> callback;

    /** For tests: the access token the next log-ins hand back; null (the default) means cancelled. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback == null)
            return;
        // Answers within this call; the SDK answers later through onActivityResult.
        if (testToken != null)
            callback.onSuccess(new LoginResult(new AccessToken(testToken)));
        else
            callback.onCancel();
    }
}
