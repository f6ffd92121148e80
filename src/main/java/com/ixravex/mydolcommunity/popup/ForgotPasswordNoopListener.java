/*
 * Clicking the attached view calls the popup's noop(), whose body shown here is empty, so the
 * click has no effect.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class ForgotPasswordNoopListener implements View.OnClickListener {
    final ForgotPasswordPopup_ owner;

    ForgotPasswordNoopListener(ForgotPasswordPopup_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.noop();
    }
}
