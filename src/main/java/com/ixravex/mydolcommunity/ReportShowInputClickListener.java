/*
 * Sends each click on its view to showInputOptions on the held ReportActivity2_; it keeps no state
 * of its own.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class ReportShowInputClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportShowInputClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInputOptions();
    }
}
