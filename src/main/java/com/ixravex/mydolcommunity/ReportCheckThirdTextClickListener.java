package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the third reason from its label text, the same as the icon.
 */
class ReportCheckThirdTextClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckThirdTextClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectThirdOption();
    }
}
