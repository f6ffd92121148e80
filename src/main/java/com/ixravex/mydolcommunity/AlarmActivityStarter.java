/*
 * Builds the launch intent for AlarmActivity2_ and starts it. startForResult picks the launcher in
 * a fixed order: the support fragment first, then the framework fragment, then an Activity context
 * through ActivityCompat. Any other context falls back to a plain startActivity, so the request
 * code is dropped there.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AlarmActivityStarter extends ActivityIntentBuilder<AlarmActivityStarter> {
	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public AlarmActivityStarter(Context context) {
		super(context, AlarmActivity2_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			// Framework Fragment.startActivityForResult accepts an options Bundle only from Jelly
			// Bean on, so lastOptions is passed only on those versions.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else if (context instanceof Activity) {
			ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
				lastOptions);
		} else {
			// A non-Activity context cannot receive a result, so the intent is started without the
			// request code.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				context.startActivity(intent, lastOptions);
			} else {
				context.startActivity(intent);
			}
		}
	}
}
