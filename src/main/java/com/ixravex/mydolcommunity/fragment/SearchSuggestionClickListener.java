/*
 * On the pre-Ice Cream Sandwich search box, turns a tap on a history suggestion into a tag search
 * and collapses the search menu item.
 */
package com.ixravex.mydolcommunity.fragment;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.ixravex.mydolcommunity.SearchActivity2_;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final TimelineFragment fragment;
    final AutoCompleteTextView suggestionView;
    final MenuItem menuItem;

    SearchSuggestionClickListener(TimelineFragment timelineFragment, AutoCompleteTextView autoCompleteTextView, MenuItem menuItem) {
        this.fragment = timelineFragment;
        this.suggestionView = autoCompleteTextView;
        this.menuItem = menuItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The suggestion is taken from the AutoCompleteTextView's adapter at the tapped position
        // and cast to String. TimelineFragment fills that adapter with the search history each
        // time the search item is selected.
        SearchActivity2_.intentFor(this.fragment).extra("tag", (String) this.suggestionView.getAdapter().getItem(position)).start();
        MenuItemCompat.collapseActionView(this.menuItem);
    }
}
