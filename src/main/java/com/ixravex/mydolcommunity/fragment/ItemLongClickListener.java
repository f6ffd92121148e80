/*
 * Opens the fragment's reply menu for the long-pressed row position.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    ItemLongClickListener(PostFragment2 fragment) {
        this.fragment = fragment;
    }

    final PostFragment2 fragment;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showReplyMenu(position);
        // Returning true consumes the event, so the item click listener does not also quote the
        // reply.
        return true;
    }
}
