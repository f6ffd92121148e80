/*
 * On each click, asks the held login activity to show its forgot-password popup; the clicked view
 * is not inspected.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnForgotPasswordClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnForgotPasswordClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showForgotPasswordPopup();
    }

}
