/*
 * Passes each intent as received to the held activity's onTimelineUpdated, ignoring the Context;
 * it keeps no state beyond that activity reference.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards changed-post broadcasts to the activity's adapter update.
 */
class TimelineUpdatedReceiver extends BroadcastReceiver {

    final UserInfoActivity2_ activity;

    TimelineUpdatedReceiver(UserInfoActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onTimelineUpdated(intent);
    }
}
