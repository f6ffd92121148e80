/*
 * Click listener that calls showPreviousMonth on the attendance activity given at construction,
 * whichever view was clicked.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Shows the previous month.
 */
class PreviousMonthClickListener implements View.OnClickListener {

    final AttendanceActivity2_ activity;

    PreviousMonthClickListener(AttendanceActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPreviousMonth();
    }

}
