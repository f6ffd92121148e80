/*
 * An activity screen that wires its views and an info-change receiver around the lifecycle of
 * BaseActivity. onCreate installs this activity's own OnViewChangedNotifier, registers itself and
 * the receiver, runs the base onCreate, restores the previous notifier and then sets the profile
 * layout. Each setContentView override notifies the helper, which calls onViewChanged to look up
 * views, attach click listeners and call initViews. Results from started activities are routed by
 * request code, and onDestroy unregisters the receiver.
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

import com.ixravex.mydolcommunity.view.ScrimInsetsFrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileActivity3_ extends BaseActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Registers for view change notifications and broadcasts before the base onCreate runs.
   */
  private void setUpReceivers(Bundle savedInstanceState) {
    // Static registration attaches to whichever notifier replaceNotifier last installed; it must
    // run while onCreate has lifecycleHelper swapped in, or this activity would listen on another
    // notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    infoFilter.addAction("MY_INFO_CHANGED");
    // Stays registered until onDestroy; the register and unregister calls must stay paired, since
    // unregistering a receiver that was never registered throws IllegalArgumentException.
    registerReceiver(infoReceiver, infoFilter);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    contentList = (ListView) hasViews.findViewById(R.id.contentList);
    myConfig = (TextView) hasViews.findViewById(R.id.myConfig);
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    selectLayout = (RelativeLayout) hasViews.findViewById(R.id.selectLayout);
    toolbarBg = (View) hasViews.findViewById(R.id.toolbarBg);
    myActivity = (TextView) hasViews.findViewById(R.id.myActivity);
    rootLayout = (ScrimInsetsFrameLayout) hasViews.findViewById(R.id.rootLayout);
    // Any id absent from the layout leaves its field null, so listeners are attached only to views
    // that were found; initViews runs last, after every field is assigned.
    if (myConfig != null) {
      myConfig.setOnClickListener(new MyConfigClickListener(this));
    }
    if (myActivity != null) {
      myActivity.setOnClickListener(new MyActivityClickListener(this));
    }
    if (contentList != null) {
      contentList.setOnItemClickListener(new ContentItemClickListener(this));
    }
    initViews();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes 1 to 4 each go to their own handler, with codes 3 and 4 passing only the
    // result code; any other code is ignored after the base call.
    switch (requestCode) {
      case 1:
        onFirstRequestResult(resultCode, data);
        break;
      case 2:
        onSecondRequestResult(resultCode, data);
        break;
      case 3:
        onThirdRequestResult(resultCode);
        break;
      case 4:
        onFourthRequestResult(resultCode);
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it displaces, kept here so it can be put back once base
    // setup ends.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    setUpReceivers(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This must come after the notifier is restored; the setContentView overrides then call the
    // helper, which binds the views through onViewChanged().
    setContentView(R.layout.profile_layout3);
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(infoReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    int SDK_INT = SdkVersionHelper.getSdkInt();
    // Before API level 5 the platform did not turn a back key press into onBackPressed, so the
    // first, non-repeated press is routed there by hand; the event still goes on to the base
    // handler.
    if (SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret_ = false;
    // The toolbar's home item is handled and reported as consumed; every other item is left to the
    // base class.
    switch (item.getItemId()) {
      case android.R.id.home:
        onHomePressed();
        ret_ = true;
        break;
      default:
        ret_ = super.onOptionsItemSelected(item);
        break;
    }
    return ret_;
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notified only after the base call so the layout's views exist when onViewChanged looks them
    // up.
    this.lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public static ProfileIntentBuilder createIntent(Context context) {
    return new ProfileIntentBuilder(context);
  }

  // ============================================================================================
  // Fields
  // ============================================================================================

  private final IntentFilter infoFilter = new IntentFilter();

  private final BroadcastReceiver infoReceiver = new InfoChangedReceiver(this);
}
