/*
 * Builds the intent that opens ForgotPasswordPopup_ from a Context and launches it for a result,
 * trying a support fragment, then a platform fragment, then an Activity, and last a plain
 * startActivity.
 */
package com.ixravex.mydolcommunity.popup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ForgotPasswordPopupBuilder extends ActivityIntentBuilder<ForgotPasswordPopupBuilder> {
	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public ForgotPasswordPopupBuilder(Context context) {
		super(context, ForgotPasswordPopup_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		// A plain Context cannot receive results, so in the last branch requestCode is dropped and
		// nothing comes back to the caller.
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			// The overloads taking an options Bundle exist only from API 16, so older devices
			// start without lastOptions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else if (context instanceof Activity) {
			Activity activity = (Activity) context;
			ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				context.startActivity(intent, lastOptions);
			} else {
				context.startActivity(intent);
			}
		}
	}
}
