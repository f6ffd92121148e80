/*
 * Click listener that calls attemptLogin on the held login activity for every click, whatever view
 * was tapped.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnLoginClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }

}
