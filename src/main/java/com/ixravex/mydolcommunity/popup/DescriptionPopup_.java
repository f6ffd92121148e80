/*
 * Binds DescriptionPopup's views through the AndroidAnnotations notifier. onCreate makes this
 * popup's notifier current, registers the popup as its listener and then sets description_layout.
 * setContentView fires the notifier, which calls onViewChanged to look up the pager and counter
 * and then run setupPager.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.icon.ViewPagerCounterIcon;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

public final class DescriptionPopup_
    extends DescriptionPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static DescriptionPopupBuilder builder(Context context) {
    return new DescriptionPopupBuilder(context);
  }

  /**
   * Runs before super.onCreate, while this popup's notifier is the current one, so the
   * registration lands on that notifier.
   */
  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    this.pager = ((ScreenPagerView) viewHost_.findViewById(R.id.pagerView));
    this.counter = ((ViewPagerCounterIcon) viewHost_.findViewById(R.id.counter));

    setupPager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps a static current notifier. The earlier one is put back after
    // super.onCreate, so registrations made elsewhere later go to it and not to this popup's
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.description_layout);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Before Eclair the platform does not call onBackPressed itself, so a first, unrepeated Back
    // press is routed there here.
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

}
