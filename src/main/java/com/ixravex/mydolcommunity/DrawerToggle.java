package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

/**
 * The drawer toggle of the main screen: the home button opens and closes the drawer.
 */
class DrawerToggle extends ActionBarDrawerToggle {

    DrawerToggle(TimelineActivity activity, Activity host, DrawerLayout drawerLayout,
                 int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
