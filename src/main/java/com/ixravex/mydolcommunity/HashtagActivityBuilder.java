package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * Launches the hashtag screen; only a Context constructor, so neither fragment path is used.
 */
public class HashtagActivityBuilder extends c.a.a.a.a_2<HashtagActivityBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public HashtagActivityBuilder(Context context) {
        super(context, HashtagActivity2_.class);
    }

    /**
     * Launch order: support fragment, then framework fragment, then the context.
     */
    @Override
    public void a(int requestCode) {
        // c is the intent, a the launch options, b the context
        if (supportFragment != null) {
            supportFragment.startActivityForResult(c, requestCode);
            return;
        }

        if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(c, requestCode, a);
            } else {
                fragment.startActivityForResult(c, requestCode);
            }
            return;
        }

        // A result is only possible from an Activity context; otherwise the request code is
        // dropped.
        if (b instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) b, c, requestCode, a);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                b.startActivity(c, a);
            } else {
                b.startActivity(c);
            }
        }
    }
}
