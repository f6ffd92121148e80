/*
 * Forwards a list row tap to the inbox fragment by passing only the row position to
 * showMessageDetail; the clicked view and row id are not used.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final MessageInboxFragment fragment;

    ItemClickListener2(MessageInboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showMessageDetail(position);
    }
}
