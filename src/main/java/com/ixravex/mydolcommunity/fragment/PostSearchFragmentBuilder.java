package com.ixravex.mydolcommunity.fragment;

import c.a.a.a.c_2;

public class PostSearchFragmentBuilder extends c_2<PostSearchFragmentBuilder, SearchFragment> {
  public PostSearchFragmentBuilder tag(String tag) {
    a.putString("tag", tag);
    return this;
  }

  public SearchFragment a() {
    PostSearchFragment fragment = new PostSearchFragment();
    fragment.setArguments(a);
    return fragment;
  }
}
