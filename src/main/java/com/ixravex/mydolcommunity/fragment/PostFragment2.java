/*
 * Subclass of PostFragment that binds its views, wires its click listeners and ties it to timeline
 * broadcasts. onCreate installs this fragment's own view-change notifier for the span of
 * super.onCreate, registers the fragment with it and registers the receiver. onCreateView keeps
 * the root view. onViewCreated then fires the notifier, so onViewChanged looks up the views,
 * attaches listeners and calls initView. The receiver is registered in onCreate and unregistered
 * in onDestroy, so the two calls must stay paired.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.ixravex.mydolcommunity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostFragment2 extends PostFragment
    implements HasViews, OnViewChangedListener {
    /**
     * Holds this fragment as its view-change listener and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier binder =
            new OnViewChangedNotifier();

    /**
     * Gets its single timeline-changed action in injectViews.
     */
    private final android.content.IntentFilter intentFilter =
            new android.content.IntentFilter();
    /**
     * The same action string is broadcast by the like, reply and timeline handlers, so this
     * fragment also hears its own updates.
     */
    private final android.content.BroadcastReceiver receiver =
            new TimelineReceiver(this);

    /**
     * Registers this fragment for view change notifications and sets up the receiver filter.
     *
     * @param savedInstanceState the saved instance state given when
     *                           'onCreate()' called
     */
    private void injectViews(android.os.Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to binder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be added before onCreate calls registerReceiver, or the receiver would match no
        // broadcasts.
        intentFilter.addAction("PostFragment_TIMELINE_DATA_CHANGED");
    }

    /**
     * Creates a builder for this fragment.
     */
    public static com.ixravex.mydolcommunity.fragment.PostFragmentBuilder builder() {
        return new com.ixravex.mydolcommunity.fragment.PostFragmentBuilder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewChanged(HasViews target) {
        this.refreshLayout =
                (android.support.v4.widget.SwipeRefreshLayout)
                        target.findViewById(R.id.refreshLayout);
        this.replyInput =
                (com.ixravex.mydolcommunity.view.ReplyEditText)
                        target.findViewById(R.id.replyEdit);
        this.listView =
                (android.widget.ListView) target.findViewById(R.id.listview);
        this.tabContainer =
                (android.widget.LinearLayout)
                        target.findViewById(R.id.replyLayout);
        {
            // Each lookup is null-checked because findViewById returns null when rootView is unset
            // or the layout lacks the id.
            View replySend = target.findViewById(R.id.replySend);
            if (replySend != null) {
                replySend.setOnClickListener
                        (new com.ixravex.mydolcommunity.fragment.ReplySendClickListener
                                (this));
            }
            if (listView != null) {
                listView.setOnItemClickListener
                        (new com.ixravex.mydolcommunity.fragment.ItemClickListener
                                (this));
                listView.setOnItemLongClickListener
                        (new com.ixravex.mydolcommunity.fragment.ItemLongClickListener
                                (this));
            }
        }
        // Runs last, after every field and listener above has been assigned.
        initView();
    }

    @Override
    public android.view.View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is kept so it can be restored at
        // the end of onCreate.
        final OnViewChangedNotifier session =
                OnViewChangedNotifier.replaceNotifier(this.binder);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, and undone in onDestroy; leaving out either call would
        // leave the activity's registration unbalanced.
        getActivity().registerReceiver(receiver, intentFilter);
        OnViewChangedNotifier.replaceNotifier(session);
    }

    /**
     * Layout view of this fragment
     */
    private android.view.View rootView;

    @Override
    public android.view.View onCreateView(
        LayoutInflater inflater,
        android.view.ViewGroup container,
        android.os.Bundle savedInstanceState) {
        // Falls back to inflating post_fragment when the superclass returns no view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.post_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the superclass teardown.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null once the view is gone.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the source of views.
        binder.notifyViewChanged(this);
    }
}
