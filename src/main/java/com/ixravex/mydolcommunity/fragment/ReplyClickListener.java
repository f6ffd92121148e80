/*
 * Click handler that posts a send-message action carrying the captured message's author to the
 * default EventBus; it differs from the profile listeners only in the action key, so subscribers
 * can tell a reply request from a profile request.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.pojo.MyMessage;

import de.greenrobot.event.EventBus;

class ReplyClickListener implements View.OnClickListener {
    final MessageFragment fragment;
    final MyMessage message;

    ReplyClickListener(MessageFragment fragment, MyMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(
            UserActionBuilder.create()
                    .setKey("MessageFragment_ACTION_SEND_MESSAGE")
                    .setUser(message.getUser()));
    }
}
