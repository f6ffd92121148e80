package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds one page of a ScreenPagerView; the page view the adapter made is its first child.
 */
public class PagerItemView extends FrameLayout {

    /**
     * ScreenPagerView recognizes its wrappers by this type, so a page is never wrapped twice.
     */
    public PagerItemView(Context context) {
        super(context);
    }

    public PagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
