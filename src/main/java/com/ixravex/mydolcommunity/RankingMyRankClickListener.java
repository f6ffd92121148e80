/*
 * For any click, opens UserInfoActivity2_ with "user" set to User.getDefault(), the same user
 * shown in the my-rank row built by showUsers.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.User;

class RankingMyRankClickListener implements View.OnClickListener {

    final RankingActivity rankingActivity;

    RankingMyRankClickListener(RankingActivity rankingActivity) {
        this.rankingActivity = rankingActivity;
    }

    @Override
    public void onClick(View view) {
        UserInfoActivity2_.intentFor(rankingActivity).extra("user",
            User.getDefault()).start();
    }
}
