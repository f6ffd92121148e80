/*
 * Builds the intent that opens ReportActivity2_ through the AndroidAnnotations builder, from
 * either a Context or a support fragment. startForResult tries the support fragment, then a
 * platform fragment, then an Activity context, and finally a plain context, returning after the
 * first match.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ReportIntentBuilder extends ActivityIntentBuilder<ReportIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public ReportIntentBuilder(Context context) {
        super(context, ReportActivity2_.class);
    }

    /**
     * Takes its context from fragment.getActivity(), so the fragment must be attached. Results
     * then go to that fragment's onActivityResult.
     */
    public ReportIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), ReportActivity2_.class);
        this.supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            // This call takes no options bundle, so lastOptions is not passed on this path.
            supportFragment.startActivityForResult(intent, requestCode);
            return;
        }
        if (fragment != null) {
            // The Bundle overload exists from API 16 (JELLY_BEAN); older devices start without
            // options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            return;
        }
        // A non-Activity context gets no result, so requestCode is unused here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }
}
