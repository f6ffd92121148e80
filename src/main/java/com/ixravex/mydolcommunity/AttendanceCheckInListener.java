package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Despite its name, the click shows the previous month.
 */
class AttendanceCheckInListener implements View.OnClickListener {

    final AttendanceActivity2_ activity;

    AttendanceCheckInListener(AttendanceActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPreviousMonth();
    }

}
