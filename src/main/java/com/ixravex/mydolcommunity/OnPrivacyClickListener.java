package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that switches the activity to its login panel.
 */
class OnPrivacyClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnPrivacyClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.showLoginPanel();
    }

}
