/*
 * Reloads the user info shown by ProfileActivity2_ on any broadcast it is registered for, ignoring
 * the intent's contents.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileChangeReceiver extends BroadcastReceiver {

    final ProfileActivity2_ profileActivity;

    ProfileChangeReceiver(ProfileActivity2_ profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        profileActivity.reloadUserInfo();
    }
}
