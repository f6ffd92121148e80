/*
 * Hands every received intent unchanged to onTimelineRemoved on the activity given at
 * construction; the Context argument is not used.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards hidden-post and deleted-post broadcasts; the activity removes the post.
 */
class TimelineRemovedReceiver extends BroadcastReceiver {

    final UserInfoActivity2_ activity;

    TimelineRemovedReceiver(UserInfoActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onTimelineRemoved(intent);
    }
}
