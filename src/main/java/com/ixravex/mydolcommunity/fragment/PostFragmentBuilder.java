/*
 * Builds PostFragment instances: build always creates a PostFragment2 and gives it the argument
 * bundle filled by the builder's setters.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class PostFragmentBuilder extends FragmentBuilder<com.ixravex.mydolcommunity.fragment.PostFragmentBuilder, com.ixravex.mydolcommunity.fragment.PostFragment> {
    @Override
    public com.ixravex.mydolcommunity.fragment.PostFragment build() {
        com.ixravex.mydolcommunity.fragment.PostFragment2 fragment = new com.ixravex.mydolcommunity.fragment.PostFragment2();
        // Arguments go in here, before the fragment is attached, as fragments require.
        fragment.setArguments(args);
        return fragment;
    }
}
