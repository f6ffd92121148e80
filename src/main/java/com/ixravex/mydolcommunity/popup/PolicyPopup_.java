package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.ixravex.mydolcommunity.R;

/**
 * Activity subclass showing a WebView; initWebView runs once the progress view and web view are
 * bound.
 */
public final class PolicyPopup_
    extends PolicyPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static PolicyPopupBuilder builder(Context context) {
    return new PolicyPopupBuilder(context);
  }

  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    progressView = viewHost_.findViewById(R.id.progress);
    webView = ((WebView) viewHost_.findViewById(R.id.webview));

    initWebView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap makes listeners registered during super.onCreate attach to this activity,
    // then the previous one is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The views are only bound after this call, so initWebView never sees null fields from a
    // layout that has not been set yet.
    setContentView(R.layout.webview_popup);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is only routed by hand on SDK levels below 5, and only for a non-repeated press.
    if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload re-binds the views, so a second setContentView runs initWebView again.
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
