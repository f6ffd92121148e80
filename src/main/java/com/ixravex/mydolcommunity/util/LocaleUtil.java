package com.ixravex.mydolcommunity.util;

import android.content.Context;

import com.ixravex.mydolcommunity.R;

/**
 * The language code that push messages are matched against; each translation of the app sets its
 * own value.
 */
public class LocaleUtil {

    public static String getLanguage(Context context) {
        // Read from resources, so the value follows the current configuration's language.
        return context.getString(R.string.mqtt_language);
    }
}
