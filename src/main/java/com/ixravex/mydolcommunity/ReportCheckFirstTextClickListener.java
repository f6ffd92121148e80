package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the first report reason from its label text.
 */
class ReportCheckFirstTextClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckFirstTextClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectFirstOption();
    }
}
