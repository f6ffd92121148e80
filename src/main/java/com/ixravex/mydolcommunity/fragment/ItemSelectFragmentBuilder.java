package com.ixravex.mydolcommunity.fragment;

public class ItemSelectFragmentBuilder extends c.a.a.a.c_2<com.ixravex.mydolcommunity.fragment.ItemSelectFragmentBuilder, com.ixravex.mydolcommunity.fragment.AlarmListFragment> {



  public com.ixravex.mydolcommunity.fragment.AlarmListFragment a() {
      com.ixravex.mydolcommunity.fragment.AlarmFragment fragment_ = new com.ixravex.mydolcommunity.fragment.AlarmFragment();
      fragment_.setArguments(a);
      return fragment_;
  }
}
