/*
 * Passes broadcasts to the attendance activity it was built with: only the
 * AttendanceActivity_ATTENDANCE_CONFIG action reaches onConfigReceived, and every other action is
 * ignored.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AttendanceReceiver extends BroadcastReceiver {

    final AttendanceActivity owner;

    AttendanceReceiver(AttendanceActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("AttendanceActivity_ATTENDANCE_CONFIG".equals(action)) {
            owner.onConfigReceived(intent);
        }
    }
}
