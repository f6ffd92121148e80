/*
 * Calls the login screen's attemptSignup each time the view this listener is set on is tapped,
 * passing nothing from the view.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnSignupConfirmClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnSignupConfirmClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptSignup();
    }

}
