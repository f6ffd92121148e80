/*
 * Click listener that calls loginWithQq on the held login activity for every click, whatever view
 * was tapped.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnQqClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnQqClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithQq();
    }

}
