package com.ixravex.mydolcommunity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.loopj.android.http.PersistentCookieStore;
import com.ixravex.mydolcommunity.service.MqttService2;

/**
 * The saved login: whether the user is logged in, and the type (melvora, facebook, google, weibo
 * or qq), e-mail, password and token used to log in again automatically.
 */
public class LogoutUtils {

    /**
     * Saved logins are read back under these keys. Renaming one loses the value already stored.
     */
    private static final String LOGGED_IN = "LoginPreference_LOGGED_IN";
    private static final String LOGIN_TYPE = "LoginPreference_LOGIN_TYPE";
    private static final String EMAIL = "LoginPreference_EMAIL";
    private static final String PASSWORD = "LoginPreference_PASSWORD";
    private static final String TOKEN = "LoginPreference_TOKEN";

    private static void putString(Context context, String key, String value) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        PreferenceUtil.getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceUtil.getBoolean(context, LOGGED_IN);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        PreferenceUtil.putBoolean(context, LOGGED_IN, loggedIn);
    }

    public static String getLoginType(Context context) {
        // Null when never saved or after logout.
        return PreferenceUtil.getPreferences(context).getString(LOGIN_TYPE, null);
    }

    public static void setLoginType(Context context, String loginType) {
        putString(context, LOGIN_TYPE, loginType);
    }

    public static String getEmail(Context context) {
        return PreferenceUtil.getPreferences(context).getString(EMAIL, null);
    }

    public static void setEmail(Context context, String email) {
        putString(context, EMAIL, email);
    }

    public static String getPassword(Context context) {
        return PreferenceUtil.getPreferences(context).getString(PASSWORD, null);
    }

    public static void setPassword(Context context, String password) {
        putString(context, PASSWORD, password);
    }

    public static void setToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    /**
     * Drops the web views' session cookies once the app's own login has succeeded.
     */
    public static void clearSession() {
        // Passing null means no callback. Persistent cookies are left in place.
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /**
     * Forgets the saved login and the session cookies, and stops the push service. From a screen
     * (the settings' Log out row) the app starts anew, as from the launcher, in a new task: with
     * nobody logged in, that shows the login screen.
     */
    public static void logout(Context context) {
        // A single edit removes all five keys together, so no part of the login is left behind.
        PreferenceUtil.getPreferences(context).edit().remove(LOGGED_IN).remove(LOGIN_TYPE).remove(EMAIL)
                .remove(PASSWORD).remove(TOKEN).apply();
        // Clears the store that ApiClient rebuilds for each request, so the next request sends no
        // session cookies.
        new PersistentCookieStore(context).clear();
        context.stopService(new Intent(context, MqttService2.class));
        // From a service or other non-Activity context only the data is cleared, and no screen
        // starts.
        if (context instanceof Activity) {
            Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // CLEAR_TASK takes effect only with NEW_TASK. It finishes the current screens, so Back
            // cannot return to them.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(start);
        }
    }
}
