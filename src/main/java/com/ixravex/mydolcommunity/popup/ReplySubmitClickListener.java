/*
 * Send-button handler that calls submitReply on the popup, which posts the typed comment.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class ReplySubmitClickListener implements View.OnClickListener {

    final ReplyPopup_ popup;

    ReplySubmitClickListener(ReplyPopup_ popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.submitReply();
    }
}
