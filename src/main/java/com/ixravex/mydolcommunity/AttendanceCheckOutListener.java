package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Despite its name, the click shows the next month.
 */
class AttendanceCheckOutListener implements View.OnClickListener {

    final AttendanceActivity2_ activity;

    AttendanceCheckOutListener(AttendanceActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNextMonth();
    }
}
