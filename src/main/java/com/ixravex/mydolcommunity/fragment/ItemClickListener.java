/*
 * Forwards a tap on a list row to the fragment, which quotes the reply at that adapter position.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(PostFragment2 fragment) {
        this.fragment = fragment;
    }

    final PostFragment2 fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.quoteReply(position);
    }
}
