/*
 * Sends each click on its view to nextSeason on the held RankingActivity2_; it keeps no state of
 * its own.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class RankingNextSeasonClickListener implements View.OnClickListener {

    final RankingActivity2_ activity;

    RankingNextSeasonClickListener(RankingActivity2_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nextSeason();
    }
}
