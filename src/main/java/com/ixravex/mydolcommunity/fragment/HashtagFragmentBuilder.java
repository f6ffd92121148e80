package com.ixravex.mydolcommunity.fragment;

public class HashtagFragmentBuilder extends c.a.a.a.c_2<com.ixravex.mydolcommunity.fragment.HashtagFragmentBuilder, com.ixravex.mydolcommunity.fragment.TimelineFragment3> {



  public TimelineFragment3 a() {
      HashtagFragment fragment_ = new HashtagFragment();
      fragment_.setArguments(a);
      return fragment_;
  }
}
