/*
 * Views the images passed in by PostGalleryPopupBuilder, which stores the list and a start
 * position as intent extras. onCreate reads those extras before the superclass onCreate, then sets
 * post_gallery_layout. The notifier callback binds the pager and calls setupPager, so images and
 * startPosition are already in place when the pager is set up. setIntent reads the extras again
 * for a replacement intent.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

import java.util.ArrayList;

public final class PostGalleryPopup_
    extends ImageViewerPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  /**
   * Takes a support Fragment, so a result started through the builder is delivered to that
   * fragment.
   */
  public static PostGalleryPopupBuilder builder(Fragment fragment) {
    return new PostGalleryPopupBuilder(fragment);
  }

  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    loadIntentExtras();
  }

  private void loadIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      {
        final String key = "position";
        // Each key is read on its own, and a missing key leaves its field unchanged; an intent
        // carrying only "images" keeps the existing startPosition.
        if (extras_.containsKey(key)) {
          this.startPosition = extras_.getInt(key);
        }
      }
      {
        final String key = "images";
        if (extras_.containsKey(key)) {
          this.images = extras_.<TimelineImage>getParcelableArrayList(key);
        }
      }
    }
  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    pager = ((ScreenPagerView) viewHost_.findViewById(R.id.pagerView));

    setupPager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this popup's notifier current for the registration in setupLifecycle, then restores
    // the earlier one after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.post_gallery_layout);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Before Eclair, onBackPressed is not called by the platform, so the first Back press calls it
    // here.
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
    loadIntentExtras();
  }

}
