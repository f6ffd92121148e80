/*
 * Each click returns the held login activity to its login panel through showLoginPanel; the
 * clicked view is ignored.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnSignupCancelClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnSignupCancelClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoginPanel();
    }

}
