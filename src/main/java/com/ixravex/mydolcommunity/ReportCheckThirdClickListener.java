/*
 * Sends each click on its view to selectThirdOption on the held ReportActivity2_; it keeps no
 * state of its own.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class ReportCheckThirdClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckThirdClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectThirdOption();
    }
}
