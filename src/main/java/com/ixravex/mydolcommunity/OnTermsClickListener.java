package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Click listener that starts the sign-up attempt on the activity.
 */
class OnTermsClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnTermsClickListener(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void onClick(View view) {
        activity.attemptSignup();
    }

}
