package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the second report reason from its row.
 */
class ReportCheckSecondClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckSecondClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectSecondOption();
    }
}
