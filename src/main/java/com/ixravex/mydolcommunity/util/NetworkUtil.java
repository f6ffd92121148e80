/*
 * Asks the ConnectivityManager for the active network and returns true only when one exists and
 * reports itself connected, so having no network gives false.
 */
package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a working connection.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context, boolean includeMobile) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
