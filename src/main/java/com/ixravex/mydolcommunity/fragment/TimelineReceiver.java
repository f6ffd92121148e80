package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimelineReceiver extends BroadcastReceiver {
    TimelineReceiver(PostFragment2 f) {
        super();
        this.f = f;
    }

    final PostFragment2 f;

    @Override
    public void onReceive(Context context, Intent intent) {
        f.updateFromIntent(intent);
    }
}
