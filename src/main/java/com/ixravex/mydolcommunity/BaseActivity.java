package com.ixravex.mydolcommunity;

import android.support.v7.app.AppCompatActivity;

import com.ixravex.mydolcommunity.builder.BuilderHolder;

import de.greenrobot.event.EventBus;

/**
 * Base of the main screens: registers the activity on the default EventBus while it is visible,
 * so the onEvent methods of the subclasses receive the events posted by lists and rows.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Registration here must stay paired with the unregister in onStop, because EventBus throws if
     * the same object is registered twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // EventBus refuses to register a class without an onEvent method; this one lets the screens
    // without handlers of their own register too. MyPageActivity overrides it.
    public void onEvent(BuilderHolder builder) {
    }
}
