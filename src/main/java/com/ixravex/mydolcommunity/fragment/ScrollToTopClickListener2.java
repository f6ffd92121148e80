/*
 * Click listener that jumps the HashtagFragment's list back to its first row by calling
 * scrollToTop.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class ScrollToTopClickListener2 implements View.OnClickListener {
	final HashtagFragment fragment;

	ScrollToTopClickListener2(final HashtagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.scrollToTop();
	}
}
