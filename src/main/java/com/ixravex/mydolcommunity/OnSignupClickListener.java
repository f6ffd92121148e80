/*
 * Each click asks the held login activity to show its signup panel through showSignupPanel; the
 * clicked view is ignored.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnSignupClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnSignupClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSignupPanel();
    }

}
