/*
 * Builds and starts an intent for WriteActivity2_ from a Context or a support fragment.
 * startForResult hands the launch to the support fragment when one was given, so the fragment
 * receives the outcome; otherwise it falls back to the context.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class WriteActivityBuilder extends ActivityIntentBuilder<WriteActivityBuilder> {

    /**
     * Never assigned here, so the framework fragment branch in startForResult is not taken.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public WriteActivityBuilder(Context context) {
        super(context, WriteActivity2_.class);
    }

    /**
     * getActivity() must be non-null here, so the fragment has to be attached when the builder is
     * made.
     */
    public WriteActivityBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), WriteActivity2_.class);
        supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
            return;
        }

        if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
            return;
        }

        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            // Context.startActivity with an options bundle needs API 16 (Jelly Bean), so older
            // devices start the intent without the options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
