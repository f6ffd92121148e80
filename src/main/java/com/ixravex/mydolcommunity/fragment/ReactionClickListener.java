/*
 * Loads more reactions, using the timestamp of the first reaction in the adapter as the pivot; the
 * adapter must hold at least one item.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class ReactionClickListener implements View.OnClickListener {
    ReactionClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    final PostFragment fragment;

    @Override
    public void onClick(View v) {
        long reactionPivot = fragment.reactionAdapter.getItem(0).getTimestamp();

        fragment.loadReactions(false, reactionPivot);
    }
}
