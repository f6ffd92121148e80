/*
 * Intent builder for TimelineActivity2_ whose startForResult picks a launcher in a fixed order:
 * support fragment, then platform fragment, then the context given to the constructor.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class TimelineActivityBuilder extends ActivityIntentBuilder<TimelineActivityBuilder>{

	private android.app.Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public TimelineActivityBuilder(Context context) {
		super(context, TimelineActivity2_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {
			// A non-Activity context cannot receive results, so it falls back to startActivity and
			// the request code is dropped; lastOptions is passed only from JELLY_BEAN, where the
			// options overloads exist.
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
