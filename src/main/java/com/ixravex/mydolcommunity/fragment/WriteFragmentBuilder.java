package com.ixravex.mydolcommunity.fragment;

public class WriteFragmentBuilder extends c.a.a.a.c_2<com.ixravex.mydolcommunity.fragment.WriteFragmentBuilder, com.ixravex.mydolcommunity.fragment.PostWriteFragment> {



  public PostWriteFragment a() {
      WriteFragment fragment_ = new WriteFragment();
      fragment_.setArguments(a);
      return fragment_;
  }
}
