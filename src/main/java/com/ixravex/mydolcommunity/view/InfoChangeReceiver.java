/*
 * Refreshes the drawer's user section on every broadcast it receives, whatever the intent, by
 * calling updateUser on the DrawerView passed to its constructor.
 */
package com.ixravex.mydolcommunity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InfoChangeReceiver extends BroadcastReceiver {
    final DrawerView drawerView;

    InfoChangeReceiver(DrawerView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        drawerView.updateUser();
    }
}
