/*
 * Click handler that posts a show-profile action for the captured message's author to the default
 * EventBus, with the same key and payload AvatarClickListener sends, so both views raise an
 * identical event.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.pojo.MyMessage;

import de.greenrobot.event.EventBus;

class ProfileClickListener implements View.OnClickListener {
    final MessageFragment fragment;
    final MyMessage message;

    ProfileClickListener(MessageFragment fragment, MyMessage message) {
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
