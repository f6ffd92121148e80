/*
 * On a tap, posts a user-view event on the default EventBus built from the tapped view and the
 * reply's author, for whichever subscriber handles that event type.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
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
        EventBus.getDefault().post(UserViewBuilder.create().setView(v).setUser(reply.getUser()));
    }
}
