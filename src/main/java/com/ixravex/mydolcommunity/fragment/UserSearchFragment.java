/*
 * Concrete user-search fragment on top of UserSearchListFragment. onCreate reads the optional tag
 * argument into searchWord before the superclass runs, so the word is ready for the first request.
 * Once the view exists, onViewChanged binds the swipe layout, list and empty text, then calls
 * setupList. setupList adds the footer, creates the adapter and loads page 1. View lookups go
 * through rootView, which is set only between onCreateView and onDestroyView.
 */
package com.ixravex.mydolcommunity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserSearchFragment extends UserSearchListFragment implements HasViews,
    OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;

  public static UserSearchFragmentBuilder builder() {
    return new UserSearchFragmentBuilder();
  }

  /**
   * Must run while this fragment's notifier is current, so the view listener is registered on it.
   */
  private void setup(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    readArguments();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Use this fragment's notifier during setup, then restore the previous one
    OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);

    setup(savedInstanceState);
    super.onCreate(savedInstanceState);

    // Restores the notifier that was current before this onCreate.
    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A superclass view is kept; the user-search layout is inflated only when it returns null.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.search_user_fragment, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the finder.
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    refreshLayout = (SwipeRefreshLayout) finder.findViewById(R.id.refresh);
    listView = (ListView) finder.findViewById(R.id.listview);
    emptyView = (TextView) finder.findViewById(R.id.emptyView);

    // Runs after all three fields are set, since setupList uses each of them.
    setupList();
  }

  @Override
  public View findViewById(int id) {
    // Returns null outside the onCreateView to onDestroyView window.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public void onDestroyView() {
    rootView = null;
    super.onDestroyView();
  }

  private void readArguments() {
    Bundle args = getArguments();
    // The argument key is tag even though the value is used as the user search word.
    if (args != null && args.containsKey("tag")) {
      searchWord = args.getString("tag");
    }
  }

}
