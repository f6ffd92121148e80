/*
 * Pull-to-refresh handler that clears loading and endReached first, so loadTimeline's guard cannot
 * skip the request, then reloads from cursor 0.
 */
package com.ixravex.mydolcommunity;

import android.support.v4.widget.SwipeRefreshLayout;

class UserInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loading = false;
        activity.endReached = false;
        activity.loadTimeline(true, 0);
    }
}
