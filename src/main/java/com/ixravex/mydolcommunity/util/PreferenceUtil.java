package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences under keys such as
 * "BooleanPreference_PUSH_ON" or "LongPreference_SHOWED_ALARM_TIMESTAMP". Unset values read as
 * false or 0.
 */
public class PreferenceUtil {

    /**
     * Package-private so LogoutUtils can edit the same preferences.
     */
    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes in the background. A read right after still sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * The chosen index of a settings option.
     */
    public static int getInt(Context context, String key) {
        // An unset option reads as 0, which is the first choice.
        return getPreferences(context).getInt(key, 0);
    }
}
