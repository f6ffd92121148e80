package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that starts the Weibo login on the activity.
 */
class OnPasswordClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnPasswordClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithWeibo();
    }

}
