package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Picks the third reason from its radio icon, the same as the row.
 */
class ReportCheckThirdRadioClickListener implements View.OnClickListener {

    final ReportActivity2_ activity;

    ReportCheckThirdRadioClickListener(ReportActivity2_ activity) {
        this.activity = activity;
    }

    /**
     * Only selectThirdOption runs; which view was tapped does not matter.
     */
    @Override
    public void onClick(View view) {
        activity.selectThirdOption();
    }
}
