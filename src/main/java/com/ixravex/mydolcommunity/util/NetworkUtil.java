package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a working connection.
 */
public class NetworkUtil {

    /**
     * With includeMobile false, only a connection other than mobile data counts.
     */
    public static boolean isConnected(Context context, boolean includeMobile) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return includeMobile || info.getType() != ConnectivityManager.TYPE_MOBILE;
    }
}
