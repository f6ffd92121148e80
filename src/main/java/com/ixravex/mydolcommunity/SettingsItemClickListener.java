/*
 * Handles taps on settings rows. The logout row, matched by title, calls LogoutUtils.logout. Any
 * other row starts its stored intent if it has one, and rows without an intent do nothing.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixravex.mydolcommunity.pojo.NotificationBuilder;
import com.ixravex.mydolcommunity.util.LogoutUtils;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final MyPageActivity activity;

    SettingsItemClickListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the profile header added in setupViews, so the adapter index is position -
        // 1.
        NotificationBuilder info = activity.settingsAdapter.getItem(position - 1);
        if (info.getTitle().equals(activity.getString(R.string.logout))) {
            LogoutUtils.logout(activity);
        } else {
            Intent intent = info.getIntent();
            if (intent != null)
                activity.startActivity(intent);
        }
    }
}
