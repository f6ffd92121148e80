/*
 * Grid item-click listener that passes only the clicked position to TagSearchFragment.openSearch,
 * which starts a search for that tag.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class TagClickListener implements AdapterView.OnItemClickListener {
  final TagSearchFragment owner;

  TagClickListener(TagSearchFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
    owner.openSearch(position);
  }
}
