/*
 * Builder whose build makes a HashtagFragment, gives it the builder's args bundle as its
 * arguments, and returns it typed as TimelineFragment3.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class HashtagFragmentBuilder extends FragmentBuilder<com.ixravex.mydolcommunity.fragment.HashtagFragmentBuilder, com.ixravex.mydolcommunity.fragment.TimelineFragment3> {



  public TimelineFragment3 build() {
      HashtagFragment fragment_ = new HashtagFragment();
      fragment_.setArguments(args);
      return fragment_;
  }
}
