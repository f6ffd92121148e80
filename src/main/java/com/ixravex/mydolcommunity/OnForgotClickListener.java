package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that starts the QQ login on the activity.
 */
class OnForgotClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnForgotClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithQq();
    }

}
