/*
 * Forwards each click to TimelineFragment2.scrollToTop; TimelineFragment2 attaches it in
 * onViewChanged only if the scroll-to-top view was found.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class ScrollToTopClickListener
        implements View.OnClickListener
{
    final TimelineFragment2 fragment;

    ScrollToTopClickListener(TimelineFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.scrollToTop();
    }
}
