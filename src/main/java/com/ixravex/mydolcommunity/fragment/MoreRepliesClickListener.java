package com.ixravex.mydolcommunity.fragment;

import android.view.View;

/**
 * Click listener for "more replies" button inside comment view.
 */
class MoreRepliesClickListener implements View.OnClickListener {
    final PostFragment fragment;

    MoreRepliesClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Pages older replies, with the time of the adapter's first reply as the cursor and
        // refresh off.
        fragment.loadReplies(false, fragment.replyAdapter.getItem(0)
                .getTimeMillis());
    }
}
