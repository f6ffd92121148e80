package com.ixravex.mydolcommunity;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

/**
 * The drawer toggle of the main screen: the home button opens and closes the drawer. Its picture
 * is a plain placeholder, so while it shows, a word beside it (the action bar's custom view) names
 * it; the word takes no taps.
 */
class DrawerToggle extends ActionBarDrawerToggle {

    private final Activity host;
    /**
     * Starts as true, so the word shows until the indicator is first turned off.
     */
    private boolean indicatorEnabled = true;

    DrawerToggle(TimelineActivity activity, Activity host, DrawerLayout drawerLayout,
                 int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(host, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.host = host;
    }

    @Override
    public void setDrawerIndicatorEnabled(boolean enable) {
        // The state is recorded before the superclass call, so the next syncState shows or hides
        // the word with the icon.
        indicatorEnabled = enable;
        super.setDrawerIndicatorEnabled(enable);
    }

    @Override
    public void syncState() {
        super.syncState();
        ActionBar actionBar = host.getActionBar();
        // The label is inflated once; later syncs only switch whether it shows.
        if (actionBar.getCustomView() == null) {
            actionBar.setCustomView(R.layout.actionbar_home_label);
        }
        // The word shows only while the drawer icon does, not next to the up arrow.
        actionBar.setDisplayShowCustomEnabled(indicatorEnabled);
    }
}
