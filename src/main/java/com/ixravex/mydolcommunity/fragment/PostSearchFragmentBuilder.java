/*
 * Builds a PostSearchFragment that carries an optional tag argument, which the fragment reads into
 * its search keyword during onCreate.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class PostSearchFragmentBuilder extends FragmentBuilder<PostSearchFragmentBuilder, SearchFragment> {
  public PostSearchFragmentBuilder tag(String tag) {
    args.putString("tag", tag);
    return this;
  }

  public SearchFragment build() {
    PostSearchFragment fragment = new PostSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
