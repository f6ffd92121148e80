/*
 * When a nickname is tapped, posts a show-profile user action on the default EventBus carrying the
 * message's sender and the tapped view.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import de.greenrobot.event.EventBus;

class NicknameClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MyMessage message;

    NicknameClickListener(MessageAdapter adapter, MyMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Uses the same key as ProfileImageClickListener, so tapping the nickname and tapping the
        // profile image lead to the same action.
        EventBus.getDefault().post(UserActionBuilder.create()
                .setKey("MessageFragment_ACTION_SHOW_PROFILE")
                .setUser(message.getSender())
                .setView(view));

    }
}
