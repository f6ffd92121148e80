/*
 * On a nickname tap, posts a user-view event on the default EventBus that carries the reply's
 * author. The view set on the event is the row's profile image, taken from the holder, rather than
 * the tapped nickname view.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.ixravex.mydolcommunity.builder.UserViewBuilder;
import com.ixravex.mydolcommunity.pojo.Reply;

class ReplyNicknameClickListener implements View.OnClickListener {
    final Reply reply;
    final ReplyViewHolder holder;
    final ReplyAdapter owner;

    ReplyNicknameClickListener(ReplyAdapter owner, ReplyViewHolder holder, Reply reply) {
        this.owner = owner;
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(UserViewBuilder.create().setView(holder.getProfileImage()).setUser(reply.getUser()));
    }
}
