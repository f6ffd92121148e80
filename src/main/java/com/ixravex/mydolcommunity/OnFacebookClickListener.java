package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that switches the activity to its sign-up panel.
 */
class OnFacebookClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnFacebookClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.showSignupPanel();
    }

}
