package com.ixravex.mydolcommunity.view;

import android.os.Bundle;
import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final DrawerView2_ view;

    NoticeClickListener(DrawerView2_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The notice screen is opened as a filter on this fixed hashtag, as in DrawerView.
        bundle.putString("hashtag", "#notice_wo");
        // The tag and the "hashtag" key must match what the drawer's listener looks for.
        view.listener.onDrawerItemClick("OnDrawerListener.NOTICE", bundle);
    }
}
