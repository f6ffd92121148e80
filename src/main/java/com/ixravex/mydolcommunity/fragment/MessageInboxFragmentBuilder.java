/*
 * Builds an inbox fragment with an optional integer state argument stored under the state key,
 * which MessageInboxFragment reads into boxType during onCreate; build returns it typed as
 * MessageFragment.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class MessageInboxFragmentBuilder extends FragmentBuilder<MessageInboxFragmentBuilder, MessageFragment> {
    static final String STATE_ARG = "state";

    public MessageInboxFragmentBuilder setState(int state) {
        args.putInt(STATE_ARG, state);
        return this;
    }

    @Override
    public MessageFragment build() {
        MessageInboxFragment fragment_ = new MessageInboxFragment();
        fragment_.setArguments(args);
        return fragment_;
    }
}
