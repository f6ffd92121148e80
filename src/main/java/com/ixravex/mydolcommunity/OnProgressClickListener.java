/*
 * Calls the login screen's setupViews again each time the view this listener is set on is tapped.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnProgressClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnProgressClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setupViews();
    }

}
