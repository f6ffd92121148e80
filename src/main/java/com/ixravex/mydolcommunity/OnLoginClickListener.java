package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that calls setupViews on the login activity.
 */
class OnLoginClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnLoginClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.setupViews();
    }

}
