/*
 * Dialog button callback that asks the fragment to delete the reply captured at construction. The
 * which argument is ignored, so any button given this listener deletes.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.DialogInterface;

import com.ixravex.mydolcommunity.pojo.Reply;

class ReplyDeleteListener implements DialogInterface.OnClickListener {
    ReplyDeleteListener(PostFragment fragment, Reply reply) {
        this.fragment = fragment;
        this.reply = reply;
    }

    final PostFragment fragment;
    final Reply reply;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteReply(reply);
    }
}
