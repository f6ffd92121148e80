/*
 * Wires the profile screen on top of MyPageActivity. onCreate registers this activity on its own
 * notifier and registers a broadcast receiver for "MY_INFO_CHANGED". It then sets the profile
 * layout, which fires onViewChanged to bind the tab, list, toolbar and overlay views, attach the
 * four tab listeners and call setupViews. The receiver registered in onCreate is unregistered in
 * onDestroy. Activity results are routed by request code to crop or upload steps.
 */
package com.ixravex.mydolcommunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.view.ScrimInsetsFrameLayout;

public final class ProfileActivity2_
    extends MyPageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Holds the single action added in injectAndRegister; each instance has its own filter.
     */
    private final IntentFilter myFilter = new IntentFilter();

    public static ProfileIntentBuilder builder(Context context) {
        return new ProfileIntentBuilder(context);
    }

    /**
     * Kept in a field so onDestroy unregisters the same receiver instance that onCreate
     * registered.
     */
    private final BroadcastReceiver myReceiver = new ProfileChangeReceiver(this);

    private void injectAndRegister(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        myFilter.addAction("MY_INFO_CHANGED");
        // Registered during onCreate, so the receiver stays live from then until onDestroy.
        registerReceiver(myReceiver, myFilter);
    }

    @Override
    public void onViewChanged(HasViews host) {
        myConfigTab = ((TextView) host.findViewById(R.id.myConfig));
        scrimLayout = ((ScrimInsetsFrameLayout) host.findViewById(R.id.rootLayout));
        statusBarBackground = host.findViewById(R.id.toolbarBg);
        myActivityTab = ((TextView) host.findViewById(R.id.myActivity));
        myMessageTab = ((TextView) host.findViewById(R.id.myMessage));
        myPointTab = ((TextView) host.findViewById(R.id.myPoint));
        listView = ((ListView) host.findViewById(R.id.listview));
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        floatingLayout = ((RelativeLayout) host.findViewById(R.id.selectLayout));
        // Tabs missing from the layout get no listener and keep a null field.
        if (myActivityTab != null) {
            myActivityTab.setOnClickListener(new ProfileClickListenerOne(this));
        }
        if (myPointTab != null) {
            myPointTab.setOnClickListener(new ProfileClickListenerTwo(this));
        }
        if (myMessageTab != null) {
            myMessageTab.setOnClickListener(new ProfileClickListenerThree(this));
        }
        if (myConfigTab != null) {
            myConfigTab.setOnClickListener(new ProfileClickListenerFour(this));
        }
        setupViews();
    }

    /**
     * StartActivityForResult 후 호출될.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 pass the result code and data to the crop steps; 3 and 4 pass only
        // the result code to the uploads. Any other code is ignored after the base call. Example:
        // a result for request 2 with RESULT_OK calls cropProfileBackground(RESULT_OK, data).
        switch (requestCode) {
            case 2:
                cropProfileBackground(resultCode, data);
                break;
            case 1:
                cropProfileImage(resultCode, data);
                break;
            case 3:
                uploadProfileIcon(resultCode);
                break;
            case 4:
                uploadProfileBackground(resultCode);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectAndRegister(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
        setContentView(R.layout.profile_layout);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base onDestroy, pairing with the registration in onCreate.
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home calls goBack and reports the item as handled; other items go to the base
                // class.
                goBack();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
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
