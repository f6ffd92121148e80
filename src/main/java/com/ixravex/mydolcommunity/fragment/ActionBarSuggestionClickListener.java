/*
 * Opens a tag search when a row in the ActionBarSearchView suggestion drop-down is tapped, then
 * collapses the search menu item so the action bar returns to its normal state.
 */
package com.ixravex.mydolcommunity.fragment;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.ixravex.mydolcommunity.SearchActivity2_;
import com.ixravex.mydolcommunity.view.ActionBarSearchView;

class ActionBarSuggestionClickListener implements AdapterView.OnItemClickListener {

    final TimelineFragment fragment;
    final ActionBarSearchView searchView;
    final MenuItem menuItem;

    ActionBarSuggestionClickListener(TimelineFragment timelineFragment, ActionBarSearchView actionBarSearchView, MenuItem menuItem) {
        this.fragment = timelineFragment;
        this.searchView = actionBarSearchView;
        this.menuItem = menuItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped row is read back from the search view's adapter by position and cast to
        // String. That adapter must therefore hold strings, as the search-history ArrayAdapter set
        // in TimelineFragment does.
        SearchActivity2_.intentFor(this.fragment).extra("tag", (String) this.searchView.getAdapter().getItem(position)).start();
        MenuItemCompat.collapseActionView(this.menuItem);
    }
}
