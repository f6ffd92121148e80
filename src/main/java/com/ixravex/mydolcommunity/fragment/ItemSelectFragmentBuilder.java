/*
 * Builder whose build creates an AlarmFragment, sets the builder's accumulated args as its
 * arguments, and returns it as an AlarmListFragment; nothing else is configured.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class ItemSelectFragmentBuilder extends FragmentBuilder<com.ixravex.mydolcommunity.fragment.ItemSelectFragmentBuilder, com.ixravex.mydolcommunity.fragment.AlarmListFragment> {



  public com.ixravex.mydolcommunity.fragment.AlarmListFragment build() {
      com.ixravex.mydolcommunity.fragment.AlarmFragment fragment_ = new com.ixravex.mydolcommunity.fragment.AlarmFragment();
      fragment_.setArguments(args);
      return fragment_;
  }
}
