/*
 * When a sender's profile image is tapped, posts the same show-profile action as a nickname tap on
 * the default EventBus, carrying the message sender and the tapped image view.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import de.greenrobot.event.EventBus;

class ProfileImageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MyMessage message;

    ProfileImageClickListener(MessageAdapter adapter, MyMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(UserActionBuilder.create()
                            .setKey("MessageFragment_ACTION_SHOW_PROFILE")
                            .setUser(message.getSender())
                            .setView(view));

    }
}
