package com.ixravex.mydolcommunity.fragment;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Creates a UserSearchFragment with the builder's arguments; the declared return type is the
 * UserSearchListFragment base class.
 */
public class UserSearchFragmentBuilder extends FragmentBuilder<UserSearchFragmentBuilder, UserSearchListFragment> {
  public UserSearchListFragment build() {
    UserSearchFragment fragment = new UserSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
