/*
 * A drawer view on BaseDrawerView that inflates its own content and binds child views. Each
 * constructor registers the view with its own notifier, which is briefly swapped in and then
 * restored. The first onFinishInflate inflates the layout into the view and notifies the helper,
 * which calls onViewChanged to find children, attach click listeners and call initViews. refresh
 * posts work to the main thread, where RefreshRunnable calls back through callSuperRefresh to the
 * base refresh.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerView2_ extends BaseDrawerView implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout twice if onFinishInflate runs again.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  public DrawerView2_(Context context) {
    super(context);
    initHelper();
  }

  public DrawerView2_(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHelper();
  }

  /**
   * Lets {@link RefreshRunnable} run the base implementation of {@link #refresh()}.
   */
  static void callSuperRefresh(DrawerView2_ view) {
    view.superRefresh();
  }

  private void initHelper() {
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tagList = (ListView) hasViews.findViewById(R.id.tagList);
    profileNickname = (TextView) hasViews.findViewById(R.id.profileNickname);
    profileBg = (ImageView) hasViews.findViewById(R.id.profileBg);
    profileImage = (ImageView) hasViews.findViewById(R.id.profileImage);
    configIcon = (TimelineClickableIcon) hasViews.findViewById(R.id.config);
    // The notice and profile text views get click listeners but are not kept in fields.
    View view_noticeText = (View) hasViews.findViewById(R.id.noticeText);
    if (view_noticeText != null) {
      view_noticeText.setOnClickListener(new NoticeClickListener(this));
    }
    if (configIcon != null) {
      configIcon.setOnClickListener(new ConfigClickListener(this));
    }
    if (profileImage != null) {
      profileImage.setOnClickListener(new ProfileImageClickListener(this));
    }
    View view_profileText = (View) hasViews.findViewById(R.id.profileText);
    if (view_profileText != null) {
      view_profileText.setOnClickListener(new ProfileTextClickListener(this));
    }
    if (tagList != null) {
      tagList.setOnItemClickListener(new TagItemClickListener(this));
    }
    initViews();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // Passing this as root attaches the inflated children to this view before the helper binds
      // them.
      inflate(getContext(), R.layout.drawer_view2, this);
      this.lifecycleHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Bound to the main looper, so posted work runs on the UI thread whatever thread calls refresh.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  // Runs the base implementation on the main thread.
  @Override
  public void refresh() {
    // Returns before the base refresh runs; that work waits its turn in the main thread's queue,
    // even when called from the main thread.
    mainHandler.post(new RefreshRunnable(this));
  }

  private void superRefresh() {
    super.refresh();
  }
}
