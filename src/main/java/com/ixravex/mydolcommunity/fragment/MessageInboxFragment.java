/*
 * Inbox screen built on MessageFragment and wired by hand into the AndroidAnnotations
 * view-injection scheme. onCreate installs a private notifier, registers this fragment on it,
 * reads the box type argument and registers a local broadcast receiver for sent-message events.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up the views, attach
 * the row click listener and run setupView. The receiver lives from onCreate to onDestroy, while
 * rootView lives only between onCreateView and onDestroyView.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageInboxFragment extends MessageFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during init and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;

    /**
     * init fills this with one action, the one SendMessageResponseHandler broadcasts after a
     * successful send.
     */
    private final IntentFilter messageFilter = new IntentFilter();
    /**
     * Registered in onCreate and unregistered in onDestroy; it hands each matching intent to
     * onMessageSent.
     */
    private final BroadcastReceiver receiver = new SendSuccessReceiver(this);

    /**
     * Must run while this fragment's notifier is installed, so the listener registration reaches
     * viewNotifier.
     */
    private void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        readStateArgument();

        setHasOptionsMenu(true);

        messageFilter.addAction("MessageFragment_SUCCESS_SEND_MESSAGE");
    }

    public static MessageInboxFragmentBuilder newInstance() {
        return new MessageInboxFragmentBuilder();
    }

    /**
     * Leaves boxType untouched when there are no arguments or no state key, so a value only
     * arrives when the builder's setState was used.
     */
    private void readStateArgument() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(MessageInboxFragmentBuilder.STATE_ARG)) {
            boxType = bundle.getInt(MessageInboxFragmentBuilder.STATE_ARG);
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after onCreateView, so each lookup goes through findViewById below against
        // rootView; an id missing from the layout yields null.
        listView = (ListView) hasViews.findViewById(R.id.listview);
        messageView = (TextView) hasViews.findViewById(R.id.message);
        nameView = (TextView) hasViews.findViewById(R.id.nickname);
        timeView = (TextView) hasViews.findViewById(R.id.time);
        sendButton = (TimelineClickableIcon) hasViews.findViewById(R.id.reply);
        messageContainer = (RelativeLayout) hasViews.findViewById(R.id.detailLayout);
        hintView = (TextView) hasViews.findViewById(R.id.emptyView);
        avatarView = (ImageView) hasViews.findViewById(R.id.profileImage);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.refresh);

        // Without a list view the rows simply get no click handler, but setupView still runs.
        if (listView != null) {
            listView.setOnItemClickListener(new ItemClickListener2(this));
        }

        // Called last so setupView sees every view field already assigned.
        setupView();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since rootView is cleared
        // there.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change callbacks to this fragment's notifier while initialising
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);

        // init must run before the previous notifier is restored, otherwise its listener
        // registration would land on whatever notifier was active before.
        init(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy rather than the view callbacks, so the receiver
        // stays registered while the view is torn down and rebuilt.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, messageFilter);

        // Restores the outer notifier so registrations made elsewhere later are not captured by
        // this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.message_inbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the inbox layout only when the superclass supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_inbox_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the home and send branches report the item as consumed; any other item
        // returns the superclass result.
        boolean result = true;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
        } else if (id == R.id.action_send) {
            sendMessage();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated returns; this is what triggers onViewChanged and
        // therefore the view binding.
        viewNotifier.notifyViewChanged(this);
    }

}
