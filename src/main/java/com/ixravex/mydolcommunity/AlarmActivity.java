package com.ixravex.mydolcommunity;

import android.os.Bundle;

import com.ixravex.mydolcommunity.fragment.AlarmFragment;

/**
 * Hosts the alarm list (AlarmFragment) on its own screen; the up button closes it.
 */
public class AlarmActivity extends BaseToolbarActivity {

    /**
     * Depends on super.onCreate having set up the action bar; getSupportActionBar would return
     * null without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // After recreation the fragment manager has already restored the list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AlarmFragment(), "AlarmFragment").commit();
        }
    }

    /**
     * Up finishes this screen rather than navigating to a parent screen.
     */
    void onHomeSelected() {
        finish();
    }
}
