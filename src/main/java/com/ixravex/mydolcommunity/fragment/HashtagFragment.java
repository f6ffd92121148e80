/*
 * Timeline screen for one hashtag that adds view binding and broadcast wiring on top of
 * TimelineFragment3. onCreate makes this fragment's own scope the current OnViewChangedNotifier
 * while initComponents runs. initComponents registers the fragment as listener, reads the hashtag
 * argument and fills the intent filters, after which onCreate registers four receivers with the
 * activity. Once the view exists, onViewCreated fires the scope, and onViewChanged looks up the
 * views through rootView and calls setupView, which starts the first load. The receivers pass
 * post-created, post-changed, post-removed and user-prohibited broadcasts into the adapter until
 * onDestroy unregisters them.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.view.TimelineScrollToTopView2;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HashtagFragment extends TimelineFragment3 implements HasViews, OnViewChangedListener {

    /**
     * Each filter pairs with the receiver on the next line; initComponents adds the actions, and
     * it must run before the filters are registered.
     */
    private final IntentFilter timelineCreatedFilter = new IntentFilter();
    private final BroadcastReceiver timelineCreatedReceiver = new com.ixravex.mydolcommunity.fragment.TimelineCreatedReceiver2(this);
    private final IntentFilter timelineChangedFilter = new IntentFilter();
    private final BroadcastReceiver timelineChangedReceiver = new com.ixravex.mydolcommunity.fragment.TimelineChangedReceiver3(this);
    private final IntentFilter removeFilter = new IntentFilter();
    private final BroadcastReceiver removeReceiver = new com.ixravex.mydolcommunity.fragment.TimelineRemovedReceiver(this);
    private final IntentFilter userProhibitFilter = new IntentFilter();
    private final BroadcastReceiver userProhibitReceiver = new com.ixravex.mydolcommunity.fragment.UserProhibitedReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes scope the current notifier so the registration inside initComponents lands on this
        // fragment's scope; the previous notifier is restored at the end of onCreate.
        final OnViewChangedNotifier state_ = OnViewChangedNotifier.replaceNotifier(scope);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration comes after initComponents so each filter already carries its actions; the
        // receivers stay registered until onDestroy.
        getActivity().registerReceiver(timelineCreatedReceiver, timelineCreatedFilter);
        getActivity().registerReceiver(removeReceiver, removeFilter);
        getActivity().registerReceiver(userProhibitReceiver, userProhibitFilter);
        getActivity().registerReceiver(timelineChangedReceiver, timelineChangedFilter);
        OnViewChangedNotifier.replaceNotifier(state_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if it builds one, otherwise inflates hashtag_fragment; either
        // way rootView then backs findViewById.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hashtag_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(timelineCreatedReceiver);
        getActivity().unregisterReceiver(removeReceiver);
        getActivity().unregisterReceiver(userProhibitReceiver);
        getActivity().unregisterReceiver(timelineChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView makes findViewById return null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    private View rootView;

    private final OnViewChangedNotifier scope = new OnViewChangedNotifier();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for each listener in scope, here this fragment, now that rootView is
        // set.
        scope.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews host) {
        // The scroll-to-top view is optional: it gets a click listener only when the layout
        // contains it.
        scrollToTopView = (TimelineScrollToTopView2) host.findViewById(R.id.scrollToTop);
        refreshLayout = (SwipeRefreshLayout) host.findViewById(R.id.refresh);
        listView = (ListView) host.findViewById(R.id.timeline);
        if (scrollToTopView != null) {
            scrollToTopView.setOnClickListener(new com.ixravex.mydolcommunity.fragment.ScrollToTopClickListener2(this));
        }
        // setupView comes last because it uses refreshLayout and listView and starts the first
        // load.
        setupView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The action bar home button is consumed here and handled like a back press.
            case android.R.id.home:
                handled = true;
                goBack();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void initComponents(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to scope.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readHashtagArgument();
        timelineCreatedFilter.addAction("PostFragment_TIMELINE_DATA_CREATED");
        removeFilter.addAction("PostFragment_PROHIBIT_POST");
        // Prohibited and deleted posts share one filter, so both actions reach onTimelineRemoved.
        removeFilter.addAction("PostFragment_DELETE_POST");
        userProhibitFilter.addAction("PostFragment_PROHIBIT_USER");
        timelineChangedFilter.addAction("PostFragment_TIMELINE_DATA_CHANGED");
    }

    public static HashtagFragmentBuilder newBuilder() {
        return new HashtagFragmentBuilder();
    }

    private void readHashtagArgument() {
        final Bundle args = getArguments();
        // With no arguments or no "hashtag" key, tag keeps its previous value.
        if (args != null) {
            if (args.containsKey("hashtag")) {
                tag = args.getString("hashtag");
            }
        }
    }

}
