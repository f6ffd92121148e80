/*
 * Click handler that starts RankingActivity2_ from the given UserInfoActivity; nothing from the
 * clicked view is used.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class MoreRankingClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    MoreRankingClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RankingActivity2_.builder(activity).start();
    }
}
