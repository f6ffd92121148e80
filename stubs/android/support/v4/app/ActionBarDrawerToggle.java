// Stand-in for the support library's v4 ActionBarDrawerToggle: ties the framework action bar's home button to a DrawerLayout.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int drawerImageRes;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    private boolean drawerIndicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImageRes = drawerImageRes;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    // Shows the drawer image on the home button while the indicator is enabled, else the up arrow.
    public void syncState() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        if (drawerIndicatorEnabled) {
            actionBar.setHomeAsUpIndicator(drawerImageRes);
            actionBar.setHomeActionContentDescription(drawerLayout.isDrawerOpen(GravityCompat.START)
                    ? closeDrawerContentDescRes : openDrawerContentDescRes);
        } else {
            actionBar.setHomeAsUpIndicator(null);
            actionBar.setHomeActionContentDescription(null);
        }
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        drawerIndicatorEnabled = enable;
        syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && drawerIndicatorEnabled) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return false;
    }

    /**
     * The support library's toggle uses the slide offset to animate the drawer indicator; this
     * stub ignores it, and syncState sets the drawer image directly.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
