/*
 * Builder whose build makes a WriteFragment, gives it the builder's args bundle as arguments, and
 * returns it typed as PostWriteFragment.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class WriteFragmentBuilder extends FragmentBuilder<com.ixravex.mydolcommunity.fragment.WriteFragmentBuilder, com.ixravex.mydolcommunity.fragment.PostWriteFragment> {



  public PostWriteFragment build() {
      WriteFragment fragment_ = new WriteFragment();
      fragment_.setArguments(args);
      return fragment_;
  }
}
