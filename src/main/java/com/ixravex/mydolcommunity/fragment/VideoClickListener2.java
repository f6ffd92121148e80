/*
 * Click listener that calls WriteFragment.openVideoPicker on every click, whichever view it is
 * attached to.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class VideoClickListener2 implements View.OnClickListener {
	final WriteFragment fragment;

	VideoClickListener2(final WriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.openVideoPicker();
	}
}
