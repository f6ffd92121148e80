/*
 * On a pull-to-refresh gesture, clears the loading and reachedEnd flags so loadTimeline's guard
 * cannot block it, then reloads the list from timestamp 0.
 */
package com.ixravex.mydolcommunity.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class TimelineRefreshListener implements OnRefreshListener {

    final TimelineFragment fragment;

    TimelineRefreshListener(TimelineFragment timelineFragment) {
        this.fragment = timelineFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loading = false;
        this.fragment.reachedEnd = false;
        this.fragment.loadTimeline(true, 0L);
    }
}
