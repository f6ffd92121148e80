package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards post-updated broadcasts, which the activity handles by removing the post.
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
