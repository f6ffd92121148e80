package com.ixravex.mydolcommunity.util;

import android.content.Intent;
import android.net.Uri;

import com.melvora.Session;

/**
 * The market page of the companion lock screen app.
 */
public class MarketIntentFactory {

    public static Intent create() {
        // Without a market app on the device, starting this intent throws
        // ActivityNotFoundException.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + Session.MELVORA_LOCKSCREEN_PACKAGENAME));
    }
}
