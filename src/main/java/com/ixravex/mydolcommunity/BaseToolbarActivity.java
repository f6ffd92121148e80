package com.ixravex.mydolcommunity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that take their action bar from the theme: it sets the basic layout, whose
 * R.id.container holds a fragment, so the action bar and the container are there right after
 * super.onCreate. Subclasses may set their own layout instead.
 */
public class BaseToolbarActivity extends AppCompatActivity {

    /**
     * Subclasses call this first and only then use the container and the action bar, which exist
     * only once it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super. keeps a generated subclass's setContentView (which binds views) out of this step.
        super.setContentView(R.layout.fragment_activity_basic_layout);
    }
}
