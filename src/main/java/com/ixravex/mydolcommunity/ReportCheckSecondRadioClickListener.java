package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the second report reason from its radio icon, the same as the row.
 */
class ReportCheckSecondRadioClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckSecondRadioClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    /**
     * Delegates to selectSecondOption and ignores the view argument, so one listener fits any
     * view.
     */
    @Override
    public void onClick(View view) {
        activity.selectSecondOption();
    }
}
