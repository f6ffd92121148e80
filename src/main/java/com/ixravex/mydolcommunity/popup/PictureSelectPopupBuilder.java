/*
 * Builds the intent that opens PictureSelectPopup_ from a support Fragment, carrying the current
 * images under the "images" extra, and launches it for a result. Because the constructor stores
 * the fragment, startForResult takes its first branch and the result goes to that fragment's
 * onActivityResult; the later branches apply only when no support fragment is set.
 */
package com.ixravex.mydolcommunity.popup;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.ixravex.mydolcommunity.pojo.TimelineImage;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import java.util.ArrayList;

public class PictureSelectPopupBuilder extends ActivityIntentBuilder<PictureSelectPopupBuilder> {
	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	/**
	 * The fragment must be attached, since its getActivity() becomes the intent's context.
	 */
	public PictureSelectPopupBuilder(android.support.v4.app.Fragment fragment) {
		super(fragment.getActivity(), PictureSelectPopup_.class);
		this.supportFragment = fragment;
	}
	
	public PictureSelectPopupBuilder withImages(ArrayList<TimelineImage> value) {
		return super.extra("images", value);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment != null) {
			// This branch passes no options Bundle, so lastOptions does not reach this launch.
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment != null) {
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
