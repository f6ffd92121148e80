/*
 * Hosts one tag-selection fragment in the basic container layout and is opened for a result with
 * request code 500 through start(). On first creation onCreate adds a TagSelectFragment2 under a
 * fixed tag; after recreation it looks that fragment up by the same tag, so the restored instance
 * is reused instead of a second one being added.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixravex.mydolcommunity.fragment.TagSelectFragment;
import com.ixravex.mydolcommunity.fragment.TagSelectFragment2;

public class TagSelectActivity extends BaseActivity {
    private TagSelectFragment tagSelectFragment;
    private final static String TAG_SELECT_FRAGMENT_TAG = "TagSelectFragment";

    public static void start(Activity activity){
        Intent intent = new Intent (activity, TagSelectActivity.class);
        activity.startActivityForResult(intent, 500);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with a non-null empty intent; in
        // TimelineActivity.onActivityResult, code 500 with RESULT_OK and non-null data leads to
        // finish().
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity_basic_layout);
        getSupportActionBar().setIcon(R.drawable.ic_action_home);
        getSupportActionBar().setTitle("");

        if (savedInstanceState == null) {
            tagSelectFragment = new TagSelectFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.container, tagSelectFragment, TAG_SELECT_FRAGMENT_TAG).commit();
        } else {
            tagSelectFragment = (TagSelectFragment) getSupportFragmentManager().findFragmentByTag(TAG_SELECT_FRAGMENT_TAG);
        }
    }

}
