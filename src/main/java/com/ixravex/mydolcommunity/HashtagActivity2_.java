/*
 * Gives HashtagActivity a toolbar layout and hands off to its fragment setup. onCreate registers
 * this activity on its own notifier and then restores the previous notifier. It then sets the
 * layout, and the setContentView override fires onViewChanged, which binds the toolbar and calls
 * setupFragment.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HashtagActivity2_
    extends HashtagActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static HashtagActivityBuilder builder(Context context) {
        return new HashtagActivityBuilder(context);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews host) {
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        // Runs after the toolbar field is assigned, so setupFragment can use it; both steps repeat
        // on each later setContentView call.
        setupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets only the registration and the base onCreate. The listener
        // stays on viewInjector afterwards, and that is the instance the setContentView overrides
        // notify.
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
        // Setting the layout after the base onCreate means onViewChanged runs only once the base
        // setup is done.
        setContentView(R.layout.basic_actionbar_layout2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first back key press goes to onBackPressed before super
        // handles it.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

}
