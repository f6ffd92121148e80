/*
 * Click handler for an avatar view: each click posts a show-profile action for the author of the
 * message captured at construction to the default EventBus, leaving the response to whichever
 * subscribers handle that key.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.pojo.MyMessage;

import de.greenrobot.event.EventBus;

class AvatarClickListener implements View.OnClickListener {
    final MessageFragment fragment;
    final MyMessage message;

    AvatarClickListener(MessageFragment fragment, MyMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(
            UserActionBuilder.create()
                    .setKey("MessageFragment_ACTION_SHOW_PROFILE")
                    .setUser(message.getUser()));
    }
}
