/*
 * An activity screen showing a user's timeline, built on BaseUserInfoActivity. Before the base
 * onCreate it registers itself with its own notifier, gets a layout inflater, reads the user from
 * the intent and registers three receivers for timeline and post broadcasts; then it restores the
 * previous notifier and sets the layout. Each setContentView override triggers onViewChanged,
 * which binds the refresh layout, toolbar and timeline and calls initViews. setIntent re-reads the
 * user, and onDestroy unregisters all three receivers before the base teardown.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.view.ScrimInsetsFrameLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity3_ extends BaseUserInfoActivity implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  /**
   * Registers for view change notifications, reads the intent extras and registers the
   * broadcast receivers before the base onCreate runs.
   */
  private void setUpReceivers(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    inflater = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    // The user is read before the base onCreate and before the layout is set, so it is already in
    // place when onViewChanged and initViews run.
    loadUserFromIntent();
    timelineFilter.addAction("PostFragment_TIMELINE_DATA_CHANGED");
    registerReceiver(timelineReceiver, timelineFilter);
    // One receiver covers two actions, so postReceiver gets both the prohibit and the delete
    // broadcasts.
    postFilter.addAction("PostFragment_PROHIBIT_POST");
    postFilter.addAction("PostFragment_DELETE_POST");
    registerReceiver(postReceiver, postFilter);
    userBanFilter.addAction("PostFragment_PROHIBIT_USER");
    registerReceiver(userBanReceiver, userBanFilter);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.refresh);
    toolbarBg = (View) hasViews.findViewById(R.id.toolbarBg);
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    rootLayout = (ScrimInsetsFrameLayout) hasViews.findViewById(R.id.rootLayout);
    timeline = (ListView) hasViews.findViewById(R.id.timeline);
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in lifecycleHelper makes the listener registration in setUpReceivers land on this
    // activity's notifier; restoring the displaced one afterwards keeps later registrations away
    // from it.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    setUpReceivers(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.userinfo_layout3);
  }

  @Override
  public void onDestroy() {
    // Each receiver registered in setUpReceivers is unregistered here, before the base teardown;
    // adding a receiver there needs a matching line here.
    unregisterReceiver(timelineReceiver);
    unregisterReceiver(postReceiver);
    unregisterReceiver(userBanReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    int SDK_INT = SdkVersionHelper.getSdkInt();
    if (SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret_ = false;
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
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replaced intent refreshes the user; if the new intent lacks a "user" extra, the earlier
    // user is kept.
    loadUserFromIntent();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  public static UserInfoIntentBuilder createIntent(Context context) {
    return new UserInfoIntentBuilder(context);
  }

  // ============================================================================================
  // Fields
  // ============================================================================================

  private final IntentFilter timelineFilter = new IntentFilter();

  /**
   * Created at construction, so it exists before onCreate registers it, even though the field is
   * declared after the methods.
   */
  private final BroadcastReceiver timelineReceiver = new TimelineReceiver(this);

  private final IntentFilter postFilter = new IntentFilter();

  private final BroadcastReceiver postReceiver = new PostReceiver(this);

  private final IntentFilter userBanFilter = new IntentFilter();

  private final BroadcastReceiver userBanReceiver = new UserBanReceiver(this);

  /**
   * Load user info from intent.
   */
  private void loadUserFromIntent() {
    // Leaves user unchanged when there are no extras or no "user" key, so a missing extra never
    // clears a previously loaded user.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("user")) {
      user = (User) bundle.getParcelable("user");
    }
  }
}
