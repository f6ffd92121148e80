package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards post-added broadcasts to the activity's adapter update.
 */
class TimelineAddedReceiver extends BroadcastReceiver {

    final UserInfoActivity2_ activity;

    TimelineAddedReceiver(UserInfoActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onTimelineAdded(intent);
    }
}
