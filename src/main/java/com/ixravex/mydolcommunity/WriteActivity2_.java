/*
 * Extends WriteActivity with intent builders, the legacy Back-key handling and content-view
 * notifications. It registers no OnViewChangedListener and reads no extras. Its notifier is
 * current only during initialize and super.onCreate, so whenever setContentView runs, it reaches
 * only listeners registered in that window.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteActivity2_
    extends WriteActivity
    implements HasViews
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public WriteActivity2_() {
    }

    /**
     * Builders for intents that start this activity from a Context or a support Fragment.
     */
    public static WriteActivityBuilder intentFor(Context context) {
        return new WriteActivityBuilder(context);
    }

    public static WriteActivityBuilder intentFor(Fragment supportFragment) {
        return new WriteActivityBuilder(supportFragment);
    }

    private void initialize(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier after super.onCreate keeps later registrations off this
        // activity's helper.
        OnViewChangedNotifier oldHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper_);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 only, a first Back press calls onBackPressed; super.onKeyDown always
        // runs.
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
