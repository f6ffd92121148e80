package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that shows the forgot-password popup on the activity.
 */
class OnHelpClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnHelpClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.showForgotPasswordPopup();
    }

}
