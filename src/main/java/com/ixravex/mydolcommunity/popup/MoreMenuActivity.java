/*
 * Hosts a MoreMenuView as its whole content, bound to the intent extras on creation and rebound to
 * the new extras whenever the running activity receives another intent.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Bundle;

public class MoreMenuActivity extends PopupActivity {
    private MoreMenuView menuView;

    public void initMenu() {
        menuView = new MoreMenuView(this, getApplicationContext());
        menuView.bind(getIntent().getExtras());
        setContentView(menuView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMenu();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // menuView was created in onCreate, so only its data changes here; the view itself is
        // kept.
        menuView.bind(intent.getExtras());
    }
}
