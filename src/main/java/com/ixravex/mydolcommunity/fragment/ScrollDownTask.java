/*
 * Runnable posted by PostWriteFragment.scrollToBottom that scrolls the horizontal media strip
 * fully to its right end, where new icons are appended.
 */
package com.ixravex.mydolcommunity.fragment;

import android.widget.HorizontalScrollView;

class ScrollDownTask
        implements Runnable
{
    final PostWriteFragment fragment;

    ScrollDownTask(PostWriteFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }
}
