/*
 * Sends the typed reply by calling the fragment's onSendClick when the send button is pressed.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class ReplySendClickListener implements View.OnClickListener {
    ReplySendClickListener(PostFragment2 fragment) {
        this.fragment = fragment;
    }

    final PostFragment2 fragment;

    @Override
    public void onClick(View v) {
        fragment.onSendClick();
    }
}
