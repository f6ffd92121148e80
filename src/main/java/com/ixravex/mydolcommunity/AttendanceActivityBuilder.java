package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * Launches the attendance screen, with only a Context constructor.
 */
public class AttendanceActivityBuilder extends c.a.a.a.a_2<AttendanceActivityBuilder> {

    /**
     * Neither fragment field is ever set, so launches always go through the context.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public AttendanceActivityBuilder(Context context) {
        super(context, AttendanceActivity2_.class);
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

        // Only an Activity context can deliver a result for the request code.
        if (b instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) b, c, requestCode, a);
        } else {
            // Launch options are passed only from API 16 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                b.startActivity(c, a);
            } else {
                b.startActivity(c);
            }
        }
    }
}
