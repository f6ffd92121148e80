/*
 * Sends each click on its view to showTagMode on the held RankingActivity2_; it keeps no state of
 * its own.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class RankingTagClickListener implements View.OnClickListener {

    final RankingActivity2_ activity;

    RankingTagClickListener(RankingActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTagMode();
    }
}
