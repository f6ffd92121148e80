package com.ixravex.mydolcommunity.fragment;

import c.a.a.a.c_2;

public class UserSearchFragmentBuilder extends c_2<UserSearchFragmentBuilder, UserSearchListFragment> {
  public UserSearchListFragment a() {
    UserSearchFragment fragment = new UserSearchFragment();
    fragment.setArguments(a);
    return fragment;
  }
}
