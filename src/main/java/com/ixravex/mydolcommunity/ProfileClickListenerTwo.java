/*
 * Forwards the tapped view to ProfileActivity2_.selectTab, which decides the tab from that view,
 * and does nothing else.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class ProfileClickListenerTwo implements View.OnClickListener {

    final ProfileActivity2_ profileActivity;

    ProfileClickListenerTwo(ProfileActivity2_ profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.selectTab(v);
    }
}
