/*
 * Extends TimelineActivity with drawer and toolbar binding. onCreate registers the activity on its
 * own notifier, runs the superclass onCreate, restores the previous notifier and then sets
 * timeline_layout. That setContentView notifies the helper, and onViewChanged looks up the drawer
 * layout, toolbar and drawer view and then runs setupViews.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.view.DrawerView;

public final class TimelineActivity2_
    extends TimelineActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public TimelineActivity2_() {
    }

    /**
     * Builder for intents that open this activity from a Context.
     */
    public static TimelineActivityBuilder intentFor(Context context) {
        return new TimelineActivityBuilder(context);
    }

    /**
     * Registration lands on annotationHelper only because onCreate made it the current notifier
     * first.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews host) {
        drawerLayout = ((DrawerLayout) host.findViewById(R.id.drawerLayout));
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        drawerView = ((DrawerView) host.findViewById(R.id.drawerView));
        // setupViews runs after all three fields are set; a layout missing an id leaves that field
        // null.
        TimelineActivity2_.super.setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper_);
        // Runs after super.onCreate, so setupViews is reached only once the superclass onCreate
        // has returned.
        setContentView(R.layout.timeline_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5 only, the first Back press calls onBackPressed; super.onKeyDown
        // still runs and returns the result.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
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

}
