package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * ViewPager that wraps every page in a PagerItemView and keeps the page shown at each position,
 * so adapters can find the view to remove in destroyItem.
 */
public class ScreenPagerView extends ViewPager {

    /**
     * Keyed by position; a page set later at the same position replaces the earlier one, and
     * entries are never removed.
     */
    private HashMap<Integer, View> pageViews = new HashMap<Integer, View>();

    public ScreenPagerView(Context context) {
        super(context);
    }

    public ScreenPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof PagerItemView)) {
            PagerItemView wrapper = new PagerItemView(getContext());
            // The wrapper receives the pager's params below, so the pager still sees its own
            // layout params; the page keeps only the size.
            wrapper.addView(child, new FrameLayout.LayoutParams(params.width, params.height));
            child = wrapper;
        }
        super.addView(child, index, params);
    }

    /** Registers the page added for position; the wrapper around it is what the pager holds. */
    public void setPageView(View view, int position) {
        // Call after the view is added; until then its parent is not the wrapper and the bare view
        // is stored.
        pageViews.put(position, view.getParent() instanceof PagerItemView ? (View) view.getParent() : view);
    }

    public View getPageView(int position) {
        // Null for a position never registered.
        return pageViews.get(position);
    }
}
