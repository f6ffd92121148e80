/*
 * Bridges the local sent-message broadcast to the inbox by passing each received intent unchanged
 * to the fragment's onMessageSent.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SendSuccessReceiver extends BroadcastReceiver {
    final MessageInboxFragment fragment;

    SendSuccessReceiver(MessageInboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onMessageSent(intent);
    }
}
