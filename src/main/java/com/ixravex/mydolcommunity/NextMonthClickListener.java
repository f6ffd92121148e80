/*
 * Click listener that calls showNextMonth on the attendance activity it was built with; the
 * clicked view itself is ignored.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Shows the next month.
 */
class NextMonthClickListener implements View.OnClickListener {

    final AttendanceActivity2_ activity;

    NextMonthClickListener(AttendanceActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNextMonth();
    }
}
