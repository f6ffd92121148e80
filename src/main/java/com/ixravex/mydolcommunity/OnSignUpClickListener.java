package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that starts the Facebook login on the activity.
 */
class OnSignUpClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnSignUpClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithFacebook();
    }

}
