/*
 * When a row's reply button is tapped, posts a send-message user action naming the message's
 * sender on the default EventBus.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import de.greenrobot.event.EventBus;

class ReplyClickListener2 implements View.OnClickListener {

    final MessageAdapter adapter;
    final MyMessage message;

    ReplyClickListener2(MessageAdapter adapter, MyMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Unlike the show-profile actions, no view is attached, only the key and the user to reply
        // to.
        EventBus.getDefault().post(UserActionBuilder.create().setKey("MessageFragment_ACTION_SEND_MESSAGE")
                            .setUser(message.getSender()));
    }
}
