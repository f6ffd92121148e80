package com.ixravex.mydolcommunity;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.User;

/**
 * Opens a tag search in mode 0 or the user's profile in mode 1. Any other mode does nothing.
 */
class RankingUserClickListener implements View.OnClickListener {

    final User clickedUser;
    final RankingActivity rankingActivity;

    RankingUserClickListener(RankingActivity rankingActivity, User user) {
        this.rankingActivity = rankingActivity;
        clickedUser = user;
    }

    @Override
    public void onClick(View view) {
        if (rankingActivity.mode == 0) {
            // In tag mode each ranking entry is a tag, and its value is read from the nickname
            // field.
            SearchActivity2_.intentFor(rankingActivity).extra("tag", clickedUser.getNickname())
                .start();
        } else if (rankingActivity.mode == 1) {
            UserInfoActivity2_.intentFor(rankingActivity).extra("user",
                clickedUser).start();
        }
    }
}
