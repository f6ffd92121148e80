/*
 * Clicking the attached view calls the popup's submit(), which validates the form and sends the
 * request.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPasswordPopup_ owner;

    ForgotPasswordSubmitListener(ForgotPasswordPopup_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
