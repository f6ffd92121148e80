/*
 * Wraps AlarmActivity with view-change plumbing. onCreate makes this instance's notifier current
 * around the base onCreate, every setContentView overload tells that notifier the layout changed,
 * and the key and options handlers route back and home presses. Nothing registers a listener in
 * this class, so a layout change here notifies no listener of its own.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmActivity2_
    extends AlarmActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Returns a new starter bound to the given context on each call; nothing is kept between
     * calls.
     */
    public static AlarmActivityStarter builder(Context context) {
        return new AlarmActivityStarter(context);
    }

    private void injectFields(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own, so anything registered
        // during setup lands on viewInjector. The previous notifier is put back after the base
        // onCreate, so other hosts are unaffected.
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first (non-repeated) back key press is routed to
        // onBackPressed; the event is still passed to super afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean callback;
        switch (item.getItemId()) {
            // The home button runs onHomeSelected and reports the item as consumed; every other id
            // falls through to the base class.
            case android.R.id.home:
                onHomeSelected();
                callback = true;
                break;
            default:
                callback = super.onOptionsItemSelected(item);
                break;
        }
        return callback;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the base call, so listeners see the new content views.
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
