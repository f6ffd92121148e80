package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the second report reason from its label text, the same as the icon.
 */
class ReportCheckSecondTextClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckSecondTextClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectSecondOption();
    }
}
