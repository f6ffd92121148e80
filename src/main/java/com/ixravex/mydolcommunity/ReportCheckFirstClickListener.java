package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the first report reason from its row.
 */
class ReportCheckFirstClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckFirstClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectFirstOption();
    }
}
