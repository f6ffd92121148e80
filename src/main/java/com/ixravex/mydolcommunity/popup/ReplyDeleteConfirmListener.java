/*
 * Positive-button handler of the delete dialog from ReplyPopup.confirmDeleteReply; it asks the
 * popup to delete the reply it was built with.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.DialogInterface;

import com.ixravex.mydolcommunity.pojo.Reply;

class ReplyDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ReplyPopup popup;
    final Reply reply;

    ReplyDeleteConfirmListener(ReplyPopup popup, Reply reply) {
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        popup.deleteReply(reply);
    }
}
