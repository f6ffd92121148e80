/*
 * Prepares MessageActivity with its user and toolbar. The "user" extra is read into the user field
 * before the base onCreate, and again whenever setIntent replaces the intent. The layout set after
 * onCreate fires onViewChanged, which binds the toolbar and calls setupMessageView.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.pojo.User;

public final class MessageActivity2_
    extends MessageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static MessageActivity2IntentBuilder builder(Context context) {
        return new MessageActivity2IntentBuilder(context);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading here, before super.onCreate, means user is already set while the base onCreate
        // runs.
        loadUserFromIntent();
    }

    private void loadUserFromIntent() {
        // An intent without extras, or extras without the "user" key, leaves user at its previous
        // value rather than clearing it.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            boolean hasUser = args.containsKey("user");
            if (hasUser) {
                user = ((User) args.getParcelable("user"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews host) {
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        // Runs after the toolbar lookup, and again on every setContentView call.
        setupMessageView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
        setContentView(R.layout.basic_actionbar_layout2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps user in step with the replacement intent; if the new intent lacks "user", the old
        // user stays.
        loadUserFromIntent();
    }

}
