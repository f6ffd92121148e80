/*
 * Builds and launches an intent for AttendanceActivity2_, using the extras, flags and options
 * bundle kept by the annotations library's intent builder. startForResult picks the launcher in a
 * fixed order: a support fragment, then a framework fragment, then the context itself.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AttendanceActivityBuilder extends ActivityIntentBuilder<AttendanceActivityBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public AttendanceActivityBuilder(Context context) {
        super(context, AttendanceActivity2_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
            return;
        }

        if (fragment != null) {
            // Fragment.startActivityForResult with an options bundle exists only from API 16
            // (Jelly Bean), so older devices launch without the options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
            return;
        }

        // A plain Context cannot receive an activity result, so outside an Activity the request
        // code is dropped and the intent is simply started.
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
