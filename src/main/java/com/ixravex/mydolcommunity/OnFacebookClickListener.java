/*
 * Click listener that calls loginWithFacebook on the held login activity for every click, whatever
 * view was tapped.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnFacebookClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnFacebookClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithFacebook();
    }

}
