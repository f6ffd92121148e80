/*
 * Gives PostActivity its toolbar layout. onCreate registers this activity on its own notifier
 * inside the base onCreate, then sets the layout. onViewChanged then binds the toolbar and calls
 * setupPostView.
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

public final class PostActivity2_
    extends PostActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static PostActivityIntentBuilder builder(Context context) {
        return new PostActivityIntentBuilder(context);
    }

    private void injectFields(Bundle savedInstanceState) {
        // Must run while viewInjector is current, which onCreate arranges around this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews host) {
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        // Called after the toolbar field is set; a later setContentView call repeats both the
        // lookup and this setup.
        setupPostView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
        // Setting the layout here, outside the notifier swap, still notifies this activity because
        // the override calls viewInjector directly.
        setContentView(R.layout.basic_actionbar_layout2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only first presses on SDK levels below 5 reach onBackPressed; super still receives every
        // key.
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
