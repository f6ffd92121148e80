package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(PostFragment2 f) {
        this.f = f;
    }

    final PostFragment2 f;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        f.quoteReply(position);
    }
}
