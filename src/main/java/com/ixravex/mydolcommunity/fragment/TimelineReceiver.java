/*
 * Broadcast receiver that passes each intent it receives to PostFragment2.updateFromIntent;
 * PostFragment2 registers it only for the timeline-changed action.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimelineReceiver extends BroadcastReceiver {
    TimelineReceiver(PostFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    final PostFragment2 fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateFromIntent(intent);
    }
}
