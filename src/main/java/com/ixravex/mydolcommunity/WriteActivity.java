/*
 * Shows the post-writing screen: sets an empty title with an up button and hosts a WriteFragment
 * in R.id.container.
 */
package com.ixravex.mydolcommunity;

import android.os.Bundle;

import com.ixravex.mydolcommunity.fragment.PostWriteFragment;
import com.ixravex.mydolcommunity.fragment.WriteFragment;

public class WriteActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PostWriteFragment writeFragment;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        writeFragment = WriteFragment.newBuilder().build();
        // The launching intent's extras become the fragment's arguments, so data passed by the
        // caller, such as a post to edit, reaches the fragment.
        if (this.getIntent() != null) {
            writeFragment.setArguments(this.getIntent().getExtras());
        }

        // A recreated activity keeps the restored fragment instead of adding a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, writeFragment, "WriteFragment").commit();
    }
}
