/*
 * Creates a TagSearchFragment with the builder's arguments; the declared return type is the
 * TagSearchListFragment base class.
 */
package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class TagSearchFragmentBuilder extends FragmentBuilder<TagSearchFragmentBuilder, TagSearchListFragment> {
  public TagSearchListFragment build() {
    TagSearchFragment fragment = new TagSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
