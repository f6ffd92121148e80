/*
 * Extends TimelineFragment with view binding and broadcast wiring built on the AndroidAnnotations
 * notifier API. onCreate fills five intent filters and registers, on the activity, one receiver
 * per filter, each forwarding to a handler on this fragment; onDestroy unregisters the same five.
 * onCreateView keeps the root view, and onViewCreated fires the view binder. That triggers
 * onViewChanged, which looks up the views by id, attaches click listeners and calls setupViews.
 * rootView is cleared in onDestroyView, so findViewById returns null until a new view is created.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.view.TimelineAlarmView2;
import com.ixravex.mydolcommunity.view.TimelineNoticeView;
import com.ixravex.mydolcommunity.view.TimelineScrollToTopView2;

public final class TimelineFragment2 extends TimelineFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Root of the current view hierarchy: set in onCreateView, cleared in onDestroyView, and
     * searched by findViewById.
     */
    private View rootView;
    /**
     * Holds this fragment's OnViewChangedListener registration, made during onCreate, and fires it
     * from onViewCreated.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private final IntentFilter alarmFilter = new IntentFilter();
    private final BroadcastReceiver alarmReceiver = new AlarmReceiver(this);
    private final IntentFilter timelineCreatedFilter = new IntentFilter();
    private final BroadcastReceiver timelineCreatedReceiver = new TimelineCreatedReceiver(this);
    private final IntentFilter timelineChangedFilter = new IntentFilter();
    private final BroadcastReceiver timelineChangedReceiver = new TimelineChangedReceiver2(this);
    private final IntentFilter postFilter = new IntentFilter();
    private final BroadcastReceiver postReceiver = new PostRestrictionReceiver(this);
    private final IntentFilter userFilter = new IntentFilter();
    private final BroadcastReceiver userReceiver = new UserProhibitReceiver2(this);

    /**
     * Runs while viewBinder is the current notifier, so the listener registration lands on
     * viewBinder. The filters get two alarm actions, one action each for created and changed
     * posts, two for prohibited or deleted posts, and one for prohibited users.
     */
    private void initActionFilters(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alarmFilter.addAction("ALARM_DATA_CHANGED");
        alarmFilter.addAction("ALARM_DATA_ADDED");
        timelineCreatedFilter.addAction("PostFragment_TIMELINE_DATA_CREATED");
        timelineChangedFilter.addAction("PostFragment_TIMELINE_DATA_CHANGED");
        postFilter.addAction("PostFragment_PROHIBIT_POST");
        postFilter.addAction("PostFragment_DELETE_POST");
        userFilter.addAction("PostFragment_PROHIBIT_USER");
    }

    @Override
    public void onViewChanged(HasViews host) {
        // Each lookup goes through findViewById on rootView. The two clickable views get listeners
        // only when they are found.
        this.scrollToTopView = (TimelineScrollToTopView2) host.findViewById(R.id.scrollToTop);
        this.refreshLayout = (SwipeRefreshLayout) host.findViewById(R.id.refresh);
        this.alarmView = (TimelineAlarmView2) host.findViewById(R.id.alarm);
        this.noticeView = (TimelineNoticeView) host.findViewById(R.id.notice);
        this.listView = (ListView) host.findViewById(R.id.timeline);
        if (this.alarmView != null) {
            this.alarmView.setOnClickListener(new AlarmClickListener(this));
        }
        if (this.scrollToTopView != null) {
            this.scrollToTopView.setOnClickListener(new ScrollToTopClickListener(this));
        }
        // setupViews runs after all view fields have been assigned.
        setupViews();
    }

    @Override
    public View findViewById(int resId) {
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewBinder current and returns the previous notifier. The previous
        // one is restored at the end so that other registrations are not routed to this fragment.
        OnViewChangedNotifier saved = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        initActionFilters(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Each receiver registered here is unregistered in onDestroy, and the two sets must stay
        // matched, because unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(this.alarmReceiver, this.alarmFilter);
        getActivity().registerReceiver(this.timelineCreatedReceiver, this.timelineCreatedFilter);
        getActivity().registerReceiver(this.timelineChangedReceiver, this.timelineChangedFilter);
        getActivity().registerReceiver(this.postReceiver, this.postFilter);
        getActivity().registerReceiver(this.userReceiver, this.userFilter);
        OnViewChangedNotifier.replaceNotifier(saved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Uses the superclass's view if it returned one; otherwise it inflates timeline_fragment
        // without attaching it to the container.
        this.rootView = super.onCreateView(inflater, viewGroup, bundle);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.timeline_fragment, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(this.alarmReceiver);
        getActivity().unregisterReceiver(this.timelineCreatedReceiver);
        getActivity().unregisterReceiver(this.timelineChangedReceiver);
        getActivity().unregisterReceiver(this.postReceiver);
        getActivity().unregisterReceiver(this.userReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView makes later lookups return null instead of reaching views that have
        // been destroyed.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This runs after super, once the view exists, and calls onViewChanged with this fragment
        // as the HasViews host.
        this.viewBinder.notifyViewChanged(this);
    }
}
