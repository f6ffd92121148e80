package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Opens the policy popup.
 */
class LoginClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.showPolicyPopup();
    }

}
