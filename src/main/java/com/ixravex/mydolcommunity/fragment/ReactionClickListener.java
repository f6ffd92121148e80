package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.Reaction;

class ReactionClickListener implements View.OnClickListener {
    ReactionClickListener(PostFragment f) {
        this.f = f;
    }

    final PostFragment f;

    @Override
    public void onClick(View v) {
        long reactionPivot = ((Reaction) f.reactionAdapter.getItem(0)).getTimestamp();

        f.loadReactions(false, reactionPivot);
    }
}
