/*
 * Binds the attendance calendar screen once a layout exists. onCreate makes viewInjector current
 * while injectFields registers this activity as a listener. Each setContentView overload then
 * fires onViewChanged, which looks up the month title, pager and list container, wires the month
 * arrows and calls registerConfigReceiver. No layout is set in this class, so binding happens only
 * when some setContentView call runs.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.view.ScreenPagerView;

public final class AttendanceActivity2_
    extends AttendanceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static AttendanceActivityBuilder builder(Context context) {
        return new AttendanceActivityBuilder(context);
    }

    private void injectFields(Bundle savedInstanceState) {
        // Registration must run while viewInjector is the current notifier, which is why onCreate
        // calls this between its two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews host) {
        // Views missing from the layout come back null; the fields then hold null, and the checks
        // below skip wiring any arrow that is absent.
        titleView = ((TextView) host.findViewById(R.id.month));
        pager = ((ScreenPagerView) host.findViewById(R.id.calendar));
        listContainer = ((LinearLayout) host.findViewById(R.id.configPanel));
        View view1 = host.findViewById(R.id.left);
        if (view1 != null) {
            view1.setOnClickListener(new PreviousMonthClickListener(this));
        }
        View view2 = host.findViewById(R.id.right);
        if (view2 != null) {
            view2.setOnClickListener(new NextMonthClickListener(this));
        }
        // Runs after the lookups, and runs again on every later setContentView call.
        registerConfigReceiver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: on SDK 4, a back key with repeat count 0 calls onBackPressed and then super; a
        // held key with repeat count 1 goes only to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean callback;
        switch (item.getItemId()) {
            // Home closes the screen through closeScreen and is reported handled; other items go
            // to the base class.
            case android.R.id.home:
                closeScreen();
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
