/*
 * Holds the login activity and delegates every click to its showPolicyPopup method without
 * inspecting the clicked view.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

/**
 * Opens the policy popup.
 */
class OnPolicyClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnPolicyClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPolicyPopup();
    }

}
