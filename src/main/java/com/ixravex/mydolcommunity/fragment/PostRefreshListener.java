package com.ixravex.mydolcommunity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Refresh the post data if the fragment is swiped down by the user.
 */
class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PostFragment fragment;

    PostRefreshListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A swipe reloads only the post itself. The list under the current tab is left as it is.
        fragment.loadPost();
    }
}
