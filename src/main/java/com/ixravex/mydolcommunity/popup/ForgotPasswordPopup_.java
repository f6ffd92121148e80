/*
 * Binds the forgot_popup layout for ForgotPasswordPopup. Before super.onCreate, onCreate makes
 * this popup's notifier current, registers the popup and fetches the input method service, and
 * then sets the layout. The resulting notifyViewChanged calls onViewChanged, which looks up the
 * email, password, password-confirm and progress views and attaches click listeners to cancel,
 * confirm and the progress layout.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.ixravex.mydolcommunity.R;

public final class ForgotPasswordPopup_
    extends ForgotPasswordPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static ForgotPasswordPopupBuilder builder(Context context) {
    return new ForgotPasswordPopupBuilder(context);
  }

  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // Fetched before super.onCreate, so the field is already set when the superclass onCreate and
    // the layout callback run.
    inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    emailField = (EditText) viewHost_.findViewById(R.id.email);
    passwordConfirmField = (EditText) viewHost_.findViewById(R.id.passwordConfirm);
    passwordField = (EditText) viewHost_.findViewById(R.id.password);
    progressLayout = (RelativeLayout) viewHost_.findViewById(R.id.progressLayout);
    {
      View view = viewHost_.findViewById(R.id.cancel);
      // Each lookup is null-checked, so a layout without that id leaves the button unwired instead
      // of failing.
      if (view != null) {
        view.setOnClickListener(new ForgotPasswordBackListener(this));
      }
    }
    {
      if (progressLayout != null) {
        // Setting a click listener also makes the layout clickable, so taps on it are consumed by
        // that listener and do not fall through to the views beneath.
        progressLayout.setOnClickListener(new ForgotPasswordNoopListener(this));
      }
    }
    {
      View view = viewHost_.findViewById(R.id.confirm);
      if (view != null) {
        view.setOnClickListener(new ForgotPasswordSubmitListener(this));
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.forgot_popup);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Pre-Eclair platforms do not call onBackPressed on their own, so a first Back press calls it
    // here; super.onKeyDown still runs afterwards.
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
