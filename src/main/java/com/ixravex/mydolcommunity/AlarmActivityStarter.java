package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import c.a.a.a.a_2;

/**
 * Launches AlarmActivity2_ from whichever host is set: a support fragment, a framework fragment,
 * an activity, or a plain context.
 */
public class AlarmActivityStarter extends a_2<AlarmActivityStarter> {
	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public AlarmActivityStarter(Context context) {
		super(context, AlarmActivity2_.class);
	}

	@Override
	public void a(int requestCode) {
		if (supportFragment != null) {
			supportFragment.startActivityForResult(c, requestCode);
		} else if (fragment != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				fragment.startActivityForResult(c, requestCode, a);
			} else {
				fragment.startActivityForResult(c, requestCode);
			}
		} else if (b instanceof Activity) {
			ActivityCompat.startActivityForResult(((Activity) b), c, requestCode,
				a);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				b.startActivity(c, a);
			} else {
				b.startActivity(c);
			}
		}
	}
}
