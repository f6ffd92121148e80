/*
 * Builds and starts an intent for HashtagActivity2_ from a Context. startForResult tries a support
 * fragment first, then a framework fragment, and otherwise launches through the context.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class HashtagActivityBuilder extends ActivityIntentBuilder<HashtagActivityBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public HashtagActivityBuilder(Context context) {
        super(context, HashtagActivity2_.class);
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

        // An Activity context gets a result-returning launch through ActivityCompat; any other
        // context cannot receive a result, so the request code is dropped.
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            // Context.startActivity with an options bundle needs API 16 (Jelly Bean); older
            // devices start the intent without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
