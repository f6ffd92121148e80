package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    ItemLongClickListener(PostFragment2 f) {
        this.f = f;
    }

    final PostFragment2 f;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        f.showReplyMenu(position);
        return true;
    }
}
