package com.ixravex.mydolcommunity;

import android.support.v4.app.FragmentManager;

/**
 * Shows the drawer icon at the root of the back stack and the up arrow above it.
 */
class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    final TimelineActivity activity;

    BackStackChangeListener(TimelineActivity activity) {
        this.activity = activity;
    }

    /**
     * Called after every push or pop, so the indicator always matches the new depth of the back
     * stack.
     */
    @Override
    public void onBackStackChanged() {
        activity.updateDrawerIndicator();
    }
}
