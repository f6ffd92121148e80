/*
 * Forwards any click on the view it is attached to as the "OnDrawerListener.USER" item to
 * DrawerView2_'s listener, with a null bundle.
 */
package com.ixravex.mydolcommunity.view;

import android.view.View;

class ProfileImageClickListener implements View.OnClickListener {
    final DrawerView2_ view;

    ProfileImageClickListener(DrawerView2_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.listener.onDrawerItemClick("OnDrawerListener.USER", null);
    }
}
