/*
 * Forwards a tap on a grid cell to TagSelectFragment2.toggleTag, passing the cell's adapter
 * position.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class TagSelectItemClickListener implements AdapterView.OnItemClickListener {

    final TagSelectFragment2 fragment;

    TagSelectItemClickListener(TagSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.toggleTag(position);
    }
}
