/*
 * Sends each click on its view to showSelectOptions on the held ReportActivity2_; it keeps no
 * state of its own.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class ReportShowSelectClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportShowSelectClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSelectOptions();
    }
}
