/*
 * Click listener that opens WriteFragment's image picker on every click, whatever view was
 * clicked.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class PictureClickListener implements View.OnClickListener {
	final WriteFragment fragment;

	PictureClickListener(final WriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.openImagePicker();
	}
}
