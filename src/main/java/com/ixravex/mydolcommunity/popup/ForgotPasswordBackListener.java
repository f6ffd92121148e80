/*
 * Clicking the attached view calls the popup's close(), which finishes the forgot-password
 * activity.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class ForgotPasswordBackListener implements View.OnClickListener {
    final ForgotPasswordPopup_ owner;

    ForgotPasswordBackListener(ForgotPasswordPopup_ owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
