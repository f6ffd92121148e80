package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that starts the login attempt on the activity.
 */
class OnEmailClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnEmailClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }

}
