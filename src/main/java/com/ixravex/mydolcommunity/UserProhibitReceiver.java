package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards hidden-user broadcasts; the profile activity removes that user's posts.
 */
class UserProhibitReceiver extends BroadcastReceiver {

    final UserInfoActivity2_ activity;

    UserProhibitReceiver(UserInfoActivity2_ activity) {
        this.activity = activity;
    }

    /**
     * Calls onTimelineDeleted, not onTimelineRemoved; the intent is passed on unchanged for the
     * activity to read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onTimelineDeleted(intent);
    }
}
