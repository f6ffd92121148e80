/*
 * Click listener that forwards every click on its view to WriteFragment.openAudioPicker, whichever
 * view was clicked.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class FileClickListener implements View.OnClickListener {
	final WriteFragment fragment;

	FileClickListener(final WriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.openAudioPicker();
	}
}
