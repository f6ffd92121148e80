/*
 * Click listener that calls loginWithGoogle on the held login activity for every click, whatever
 * view was tapped.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnGoogleClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnGoogleClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithGoogle();
    }

}
