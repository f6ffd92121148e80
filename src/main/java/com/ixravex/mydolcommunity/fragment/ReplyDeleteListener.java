package com.ixravex.mydolcommunity.fragment;

import android.content.DialogInterface;

import com.ixravex.mydolcommunity.pojo.Reply;

class ReplyDeleteListener implements DialogInterface.OnClickListener {
    ReplyDeleteListener(PostFragment f, Reply reply) {
        this.f = f;
        this.reply = reply;
    }

    final PostFragment f;
    final Reply reply;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.deleteReply(reply);
    }
}
