/*
 * Extends UserInfoActivity with view binding, a parcelable user read from the intent, menu routing
 * and three broadcast receivers tied to the activity's lifetime. onCreate makes its own notifier
 * current. Before the superclass onCreate runs, initialize registers the activity as listener,
 * gets the layout inflater, reads the user and registers the receivers. After the old notifier is
 * restored, setting userinfo_layout triggers onViewChanged. That binds the list, header
 * background, refresh layout, scrim layout and toolbar and calls setupViews. onDestroy unregisters
 * all three receivers.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.view.ScrimInsetsFrameLayout;

public final class UserInfoActivity2_
    extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Each filter is paired with the receiver declared after it; every receiver is constructed
     * with this activity.
     */
    private final IntentFilter postProhibitUserFilter = new IntentFilter();
    private final BroadcastReceiver postProhibitUserReceiver = new UserProhibitReceiver(this);
    /**
     * This filter carries two actions, so prohibited and deleted posts both reach
     * TimelineRemovedReceiver.
     */
    private final IntentFilter postProhibitPostFilter = new IntentFilter();
    private final BroadcastReceiver postProhibitPostReceiver = new TimelineRemovedReceiver(this);
    private final IntentFilter timelineDataFilter = new IntentFilter();
    private final BroadcastReceiver timelineDataReceiver = new TimelineUpdatedReceiver(this);

    public UserInfoActivity2_() {
    }

    public static UserInfoActivityBuilder intentFor(Context context) {
        return new UserInfoActivityBuilder(context);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        readUserExtra();
        // Registered here during onCreate and unregistered in onDestroy, so each receiver listens
        // for the activity's lifetime.
        postProhibitUserFilter.addAction("PostFragment_PROHIBIT_USER");
        registerReceiver(postProhibitUserReceiver, postProhibitUserFilter);
        postProhibitPostFilter.addAction("PostFragment_PROHIBIT_POST");
        postProhibitPostFilter.addAction("PostFragment_DELETE_POST");
        registerReceiver(postProhibitPostReceiver, postProhibitPostFilter);
        timelineDataFilter.addAction("PostFragment_TIMELINE_DATA_CHANGED");
        registerReceiver(timelineDataReceiver, timelineDataFilter);
    }

    /**
     * Leaves user unchanged when extras are missing or lack a "user" key; also run from setIntent.
     */
    private void readUserExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("user")) {
                user = ((User) extras_.getParcelable("user"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews host) {
        // Fields are assigned even when an id is absent from the layout, in which case they stay
        // null for setupViews.
        listView = ((ListView) host.findViewById(R.id.timeline));
        headerBackground = host.findViewById(R.id.toolbarBg);
        swipeRefresh = ((SwipeRefreshLayout) host.findViewById(R.id.refresh));
        scrimLayout = ((ScrimInsetsFrameLayout) host.findViewById(R.id.rootLayout));
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        UserInfoActivity2_.super.setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper_);
        setContentView(R.layout.userinfo_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the message_inbox menu; the superclass call supplies the return value.
        getMenuInflater().inflate(R.menu.message_inbox, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy. Each receiver was registered once in initialize,
        // and unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        unregisterReceiver(postProhibitUserReceiver);
        unregisterReceiver(postProhibitPostReceiver);
        unregisterReceiver(timelineDataReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below API level 5: a first Back press calls onBackPressed, followed by
        // normal key handling.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_send opens messages and home calls goBack, both reported as handled through the
        // default true; other ids go to the superclass.
        boolean result_ = true;
        int id_ = item.getItemId();
        if (id_ == R.id.action_send) {
            UserInfoActivity2_.super.openMessages();
        } else {
            if (id_ == android.R.id.home) {
                UserInfoActivity2_.super.goBack();
            } else {
                result_ = UserInfoActivity2_.super.onOptionsItemSelected(item);
            }
        }
        return result_;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent with a "user" extra replaces the stored user.
        readUserExtra();
    }

}
