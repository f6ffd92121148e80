/*
 * Adds view binding and main-thread dispatch to LoginActivity. onCreate registers this activity on
 * its own notifier, then sets the login layout. That fires onViewChanged, which looks up the
 * login, signup, splash and progress views, attaches click listeners to the ones present, and
 * calls initScreen and setupViews. showProgress, hideProgress and hideKeyboard are overridden to
 * post work to a main-looper handler. The static helpers route to private methods that call super,
 * so the base work runs without re-entering the posting overrides.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread called the
     * override; the call returns before that work runs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static LoginActivityIntentBuilder builder(Context context) {
        return new LoginActivityIntentBuilder(context);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Let the posted runnables reach the superclass implementations.
    static void callSuperHideKeyboard(LoginActivity_ activity) {
        // Calling activity.hideKeyboard() here would hit the override and post yet another
        // runnable instead of doing the work.
        activity.superHideKeyboard();
    }

    static void callSuperShowProgress(LoginActivity_ activity) {
        activity.superShowProgress();
    }

    static void callSuperHideProgress(LoginActivity_ activity) {
        activity.superHideProgress();
    }

    @Override
    public void onViewChanged(HasViews host) {
        qqButton = ((ImageView) host.findViewById(R.id.qq));
        logoImage = ((ImageView) host.findViewById(R.id.melvoraLetter));
        loginPanel = ((RelativeLayout) host.findViewById(R.id.loginBox));
        weiboButton = ((ImageView) host.findViewById(R.id.weibo));
        googleButton = ((ImageView) host.findViewById(R.id.google));
        facebookButton = ((ImageView) host.findViewById(R.id.facebook));
        signupEmailField = ((EditText) host.findViewById(R.id.signupEmail));
        signupPasswordConfirmField = ((EditText) host.findViewById(R.id.signupPasswordConfirm));
        passwordField = ((EditText) host.findViewById(R.id.pw));
        signupPasswordField = ((EditText) host.findViewById(R.id.signupPassword));
        splashLayout = ((LinearLayout) host.findViewById(R.id.melvoraLogoLayout));
        nicknameField = ((EditText) host.findViewById(R.id.nickname));
        emailField = ((EditText) host.findViewById(R.id.id));
        contentScroll = ((ScrollView) host.findViewById(R.id.container));
        progressLayout = ((RelativeLayout) host.findViewById(R.id.progressLayout));
        signupPanel = ((RelativeLayout) host.findViewById(R.id.signupBox));
        // Each listener is attached only when its view exists in the layout; fields such as
        // progressLayout stay null otherwise.
        if (progressLayout != null) {
            progressLayout.setOnClickListener(new OnProgressClickListener(this));
        }
        // These views have no field and are looked up only to attach listeners.
        View view1 = host.findViewById(R.id.confirm);
        if (view1 != null) {
            view1.setOnClickListener(new OnSignupConfirmClickListener(this));
        }
        View view2 = host.findViewById(R.id.cancel);
        if (view2 != null) {
            view2.setOnClickListener(new OnSignupCancelClickListener(this));
        }
        View view3 = host.findViewById(R.id.signup);
        if (view3 != null) {
            view3.setOnClickListener(new OnSignupClickListener(this));
        }
        if (googleButton != null) {
            googleButton.setOnClickListener(new OnGoogleClickListener(this));
        }
        View view4 = host.findViewById(R.id.login);
        if (view4 != null) {
            view4.setOnClickListener(new OnLoginClickListener(this));
        }
        if (weiboButton != null) {
            weiboButton.setOnClickListener(new OnWeiboClickListener(this));
        }
        if (qqButton != null) {
            qqButton.setOnClickListener(new OnQqClickListener(this));
        }
        View view5 = host.findViewById(R.id.policy);
        if (view5 != null) {
            view5.setOnClickListener(new OnPolicyClickListener(this));
        }
        if (facebookButton != null) {
            facebookButton.setOnClickListener(new OnFacebookClickListener(this));
        }
        View view6 = host.findViewById(R.id.lost);
        if (view6 != null) {
            view6.setOnClickListener(new OnForgotPasswordClickListener(this));
        }
        // Both run after every lookup and listener, so they can rely on the assigned fields; they
        // repeat on each later setContentView call.
        initScreen();
        setupViews();
    }

    @Override
    public void showProgress() {
        // Even when called on the UI thread, the progress view appears only after the current
        // message finishes, because the work is queued rather than run in place.
        handler.post(new ShowProgressRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
        // The layout is set after the notifier is restored; the override still reaches this
        // activity because it notifies viewInjector directly.
        setContentView(R.layout.login_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideProgress() {
        // Queued on the same handler as showProgress, so a show followed by a hide runs in that
        // order.
        handler.post(new HideProgressRunnable(this));
    }

    @Override
    public void hideKeyboard() {
        handler.post(new HideKeyboardRunnable(this));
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

    /**
     * Private, so only code in this class can take this path to the base implementation.
     */
    private void superHideKeyboard() {
        super.hideKeyboard();
    }

    private void superShowProgress() {
        super.showProgress();
    }

    private void superHideProgress() {
        super.hideProgress();
    }

}
