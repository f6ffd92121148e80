/*
 * Loads older replies when the "more" header is tapped.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.Reply;

class ReplyMoreClickListener implements View.OnClickListener {
    final ReplyPopup popup;

    ReplyMoreClickListener(ReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored while either spinner shows, so loads do not overlap, or when there is
        // no reply to page back from.
        if (popup.progress.getVisibility() != View.VISIBLE && popup.more_pbar.getVisibility() != View.VISIBLE && popup.adapter.getCount() > 0) {
            Reply reply = popup.adapter.getItem(0);
            popup.loadReplies(false, reply.getTimeMillis());
        }
    }
}
