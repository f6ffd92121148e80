/*
 * Binds the reply_popup layout for ReplyPopup. Before super.onCreate it registers with its own
 * notifier, gets the layout inflater and reads the "timeline" extra. setContentView then triggers
 * onViewChanged, which binds the reply field, loading bar, list, title and empty view, wires the
 * send button and the list's tap and long-press listeners, and finally calls setupViews. setIntent
 * rereads the timeline from a replacement intent.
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
import com.ixravex.mydolcommunity.view.ReplyEditText;

public final class ReplyPopup_
    extends ReplyPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static ReplyPopupBuilder builder(Context context) {
    return new ReplyPopupBuilder(context);
  }

  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // Set here so the inflater exists before the layout is set and setupViews runs.
    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    loadTimeline();
  }

  private void loadTimeline() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      final String key = "timeline";
      // Only a present key overwrites timeline; without it, the field keeps its earlier value.
      if (extras_.containsKey(key)) {
        this.timeline = extras_.getParcelable(key);
      }
    }
  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    reply_text = ((ReplyEditText) viewHost_.findViewById(R.id.replyEdit));
    progress = (ProgressBar) viewHost_.findViewById(R.id.loading);
    listview = (ListView) viewHost_.findViewById(R.id.listview);
    reply_count = (TextView) viewHost_.findViewById(R.id.title);
    empty = (TextView) viewHost_.findViewById(R.id.emptyView);
    {
      View view = viewHost_.findViewById(R.id.replySend);
      if (view != null) {
        view.setOnClickListener(new ReplySubmitClickListener(this));
      }
    }
    {
      // The list gets both a tap listener and a long-press listener; if the layout has no listview
      // id, neither is set.
      if (listview != null) {
        listview.setOnItemClickListener(new ReplyItemClickListener(this));
      }
    }
    {
      if (listview != null) {
        listview.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
      }
    }

    // Called after all bindings and listeners, so setupViews sees the bound fields.
    setupViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this popup's notifier current so setupLifecycle registers on it; the earlier notifier
    // is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.reply_popup);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On platforms before Eclair, Back does not reach onBackPressed by itself, so a non-repeated
    // press calls it here.
    if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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
    loadTimeline();
  }

}
