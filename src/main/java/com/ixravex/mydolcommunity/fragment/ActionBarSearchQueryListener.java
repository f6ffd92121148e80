/*
 * Handles text typed into the action-bar search box on the timeline. A submitted query opens
 * SearchActivity2_ with the query as its "tag" extra, then collapses the search menu item.
 */
package com.ixravex.mydolcommunity.fragment;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import com.ixravex.mydolcommunity.SearchActivity2_;

class ActionBarSearchQueryListener implements SearchView.OnQueryTextListener {

    final TimelineFragment fragment;
    final MenuItem menuItem;

    ActionBarSearchQueryListener(TimelineFragment timelineFragment, MenuItem menuItem) {
        this.fragment = timelineFragment;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves default handling of each text change to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SearchActivity2_.intentFor(this.fragment).extra("tag", query).start();
        MenuItemCompat.collapseActionView(this.menuItem);
        return false;
    }
}
