/*
 * On any click, reports the "OnDrawerListener.Profile" tag with no arguments to the listener of
 * the given drawer view.
 */
package com.ixravex.mydolcommunity.view;

import android.view.View;

class ConfigClickListener implements View.OnClickListener {
    final DrawerView2_ view;

    ConfigClickListener(DrawerView2_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.listener.onDrawerItemClick("OnDrawerListener.Profile", null);
    }
}
