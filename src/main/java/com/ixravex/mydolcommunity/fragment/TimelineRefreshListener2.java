/*
 * Pull-to-refresh handler that clears loading and endReached so loadTimeline does not return
 * early, then reloads from timestamp 0, which makes the request handler replace the list.
 */
package com.ixravex.mydolcommunity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class TimelineRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
	final TimelineFragment3 fragment;

	TimelineRefreshListener2(final TimelineFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.loading = false;
		this.fragment.endReached = false;
		fragment.loadTimeline(true, 0);
	}
}
