package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class ReplySendClickListener implements View.OnClickListener {
    ReplySendClickListener(PostFragment2 f) {
        this.f = f;
    }

    final PostFragment2 f;

    @Override
    public void onClick(View v) {
        f.onSendClick();
    }
}
