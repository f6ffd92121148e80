package com.ixravex.mydolcommunity.fragment;

import c.a.a.a.c_2;

public class TagSearchFragmentBuilder extends c_2<TagSearchFragmentBuilder, TagSearchListFragment> {
  public TagSearchListFragment a() {
    TagSearchFragment fragment = new TagSearchFragment();
    fragment.setArguments(a);
    return fragment;
  }
}
