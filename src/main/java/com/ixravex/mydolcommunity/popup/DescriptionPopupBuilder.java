/*
 * Builds the intent that opens DescriptionPopup_ and launches it for a result. The launcher is a
 * support Fragment if one is held, else a framework Fragment, else the context itself.
 */
package com.ixravex.mydolcommunity.popup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class DescriptionPopupBuilder extends ActivityIntentBuilder<DescriptionPopupBuilder> {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public DescriptionPopupBuilder(Context context) {
        super(context, DescriptionPopup_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            // This path passes no launch options.
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            // Launch options are passed only from Jelly Bean on, where the overloads that take
            // options exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else {
            // Only an Activity context can receive a result. Any other context starts the screen
            // plainly, so the request code is dropped and no result comes back.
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
}
