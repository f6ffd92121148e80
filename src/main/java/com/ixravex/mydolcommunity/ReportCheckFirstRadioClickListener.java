/*
 * Sends each click on its view to selectFirstOption on the held ReportActivity2_; it keeps no
 * state of its own.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class ReportCheckFirstRadioClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckFirstRadioClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectFirstOption();
    }
}
