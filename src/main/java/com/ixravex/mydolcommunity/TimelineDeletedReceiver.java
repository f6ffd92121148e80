package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards post-deleted broadcasts to the generated profile activity.
 */
class TimelineDeletedReceiver extends BroadcastReceiver {

    final UserInfoActivity2_ activity;

    TimelineDeletedReceiver(UserInfoActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onTimelineDeleted(intent);
    }
}
