/*
 * Concrete post-search fragment built on SearchFragment. onCreate reads the optional tag argument
 * into keyword, enables the options menu and registers three broadcast receivers on the host
 * activity, and onDestroy unregisters them. Each receiver forwards its intent to one of this
 * fragment's timeline methods. Once the view exists, onViewChanged looks up the swipe layout,
 * timeline list and hint text and passes control to setupViews. View lookups go through rootView,
 * which is set only between onCreateView and onDestroyView.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostSearchFragment extends SearchFragment implements
    HasViews,
    OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  /**
   * Layout root used by findViewById; null before onCreateView and again after onDestroyView.
   */
  private View rootView;

  /**
   * Each filter is paired with the receiver below it. Both are created with the fragment, the
   * filters get their actions in setup, and the pairs are registered in onCreate.
   */
  private final IntentFilter prohibitPostFilter = new IntentFilter();
  private final BroadcastReceiver prohibitPostReceiver = new PostDeleteReceiver(this);

  private final IntentFilter timelineFilter = new IntentFilter();
  private final BroadcastReceiver timelineReceiver = new TimelineChangedReceiver(this);

  private final IntentFilter prohibitUserFilter = new IntentFilter();
  private final BroadcastReceiver prohibitUserReceiver = new UserProhibitReceiver(this);

  public static PostSearchFragmentBuilder builder() {
    return new PostSearchFragmentBuilder();
  }

  /**
   * Must run while this.injector is the current notifier, because registerOnViewChangedListener
   * attaches to whichever notifier is current at the time.
   */
  private void setup(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    readArguments();
    setHasOptionsMenu(true);

    // Prohibiting and deleting a post both reach the same receiver and so the same removeTimeline
    // call.
    prohibitPostFilter.addAction("PostFragment_PROHIBIT_POST");
    prohibitPostFilter.addAction("PostFragment_DELETE_POST");

    timelineFilter.addAction("PostFragment_TIMELINE_DATA_CHANGED");

    prohibitUserFilter.addAction("PostFragment_PROHIBIT_USER");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Use this fragment's notifier during setup, then restore the previous one
    OnViewChangedNotifier injector = OnViewChangedNotifier.replaceNotifier(this.injector);

    setup(savedInstanceState);
    // setup runs before the superclass, so keyword and the filters are ready when
    // SearchFragment.onCreate runs.
    super.onCreate(savedInstanceState);

    // These receivers are registered on the activity rather than the view, so they stay active
    // across view recreation until onDestroy.
    getActivity().registerReceiver(prohibitPostReceiver, prohibitPostFilter);
    getActivity().registerReceiver(timelineReceiver, timelineFilter);
    getActivity().registerReceiver(prohibitUserReceiver, prohibitUserFilter);

    OnViewChangedNotifier.replaceNotifier(injector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view returned by the superclass is kept; the search layout is inflated only when it
    // returns null.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.search_fragment, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the finder, so each lookup goes through
    // findViewById below.
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    swipeLayout = (SwipeRefreshLayout) finder.findViewById(R.id.refresh);
    listView = (ListView) finder.findViewById(R.id.timeline);
    hintView = (TextView) finder.findViewById(R.id.emptyView);

    // Called only after all three views are assigned, since setupViews works on these fields.
    setupViews();
  }

  @Override
  public View findViewById(int id) {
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

  @Override
  public void onDestroy() {
    // Mirrors the three registrations made in onCreate, one for one.
    getActivity().unregisterReceiver(prohibitPostReceiver);
    getActivity().unregisterReceiver(timelineReceiver);
    getActivity().unregisterReceiver(prohibitUserReceiver);
    super.onDestroy();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.search, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    // The add-tag item is handled here and consumed; every other item goes to the superclass.
    if (item.getItemId() == R.id.action_add_tag) {
      addTag();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  private void readArguments() {
    Bundle args = getArguments();
    // Without a tag argument, keyword keeps whatever value it already had.
    if (args != null && args.containsKey("tag")) {
      keyword = args.getString("tag");
    }
  }

}
