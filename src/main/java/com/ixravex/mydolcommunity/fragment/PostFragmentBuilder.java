package com.ixravex.mydolcommunity.fragment;

public class PostFragmentBuilder extends c.a.a.a.c_2<com.ixravex.mydolcommunity.fragment.PostFragmentBuilder, com.ixravex.mydolcommunity.fragment.PostFragment> {
    @Override
    public com.ixravex.mydolcommunity.fragment.PostFragment a() {
        com.ixravex.mydolcommunity.fragment.PostFragment2 fragment = new com.ixravex.mydolcommunity.fragment.PostFragment2();
        fragment.setArguments(a);
        return fragment;
    }
}
