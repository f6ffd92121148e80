/*
 * Binds the reaction_popup layout for ReactionListPopup. Before super.onCreate, onCreate registers
 * this popup with its own notifier, gets the layout inflater and reads the "timeline" extra.
 * Setting the layout then triggers onViewChanged, which binds the list, empty view, loading bar
 * and title and calls initList. Because initList uses inflater and timeline, both must be set
 * before the layout is.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.ixravex.mydolcommunity.R;

public final class ReactionPopup_
    extends ReactionListPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static ReactionPopupBuilder builder(Context context) {
    return new ReactionPopupBuilder(context);
  }

  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    loadTimeline();
  }

  private void loadTimeline() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      final String key = "timeline";
      // With no "timeline" extra the field keeps its value, which is null on first creation.
      if (extras_.containsKey(key)) {
        this.timeline = extras_.getParcelable(key);
      }
    }
  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    listView = (ListView) viewHost_.findViewById(R.id.listview);
    emptyView = (TextView) viewHost_.findViewById(R.id.emptyView);
    progressBar = (ProgressBar) viewHost_.findViewById(R.id.loading);
    countView = (TextView) viewHost_.findViewById(R.id.title);

    // Runs after the four lookups above, since initList and the load it starts use every one of
    // them.
    initList();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps the static current notifier. Restoring the earlier one after
    // super.onCreate keeps later registrations elsewhere off this popup's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.reaction_popup);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Any overload repeats the binding, which runs initList again on the new content.
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // Keeps timeline in step with the intent that getIntent now returns.
    loadTimeline();
  }

}
