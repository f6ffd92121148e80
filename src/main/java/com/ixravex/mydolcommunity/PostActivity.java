package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.ixravex.mydolcommunity.builder.ViewBundleBuilder;
import com.ixravex.mydolcommunity.fragment.PostFragment2;

/**
 * One post with its replies: the toolbar becomes the action bar and PostFragment2 receives the
 * launching extras ("data" = the timeline, "imagePosition").
 */
public class PostActivity extends BaseActivity {

    /**
     * Must be bound before setupPostView runs, because it is used there.
     */
    Toolbar toolbar;

    void setupPostView() {
        toolbar.setLogo(null);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these lines
        // must stay in this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The launching extras are passed through whole, so the fragment sees every key the caller
        // set.
        getSupportFragmentManager().beginTransaction().add(R.id.container, PostFragment2.builder().arg(getIntent().getExtras()).build(), "PostFragment").commit();
    }

    /* The post's profile tap opens the poster's profile ("user" in the bundle). */
    public void onEvent(ViewBundleBuilder builder) {
        Intent intent = new Intent(this, UserInfoActivity2_.class);
        intent.putExtras(builder.getBundle());
        startActivity(intent);
    }
}
