package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import b.a.a.c_2;
import com.ixravex.mydolcommunity.builder.UserViewBuilder;
import com.ixravex.mydolcommunity.pojo.Reply;

class ReplyProfileImageClickListener implements View.OnClickListener {
    final Reply reply;
    final ReplyAdapter owner;

    ReplyProfileImageClickListener(ReplyAdapter owner, Reply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        c_2.a().c(UserViewBuilder.create().setView(v).setUser(reply.getUser()));
    }
}
