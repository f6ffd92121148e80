package com.ixravex.mydolcommunity.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a view tree that is no longer shown: drawables are detached and images dropped so their
 * bitmaps can be collected. A null view is ignored.
 */
public class ViewRecycler {

    /**
     * Detaches drawables and images in this view and all its descendants so their bitmaps can be
     * collected.
     */
    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        // Clearing the callback drops the drawable's reference back to this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        // An AdapterView's children belong to its adapter, which recycles its own rows.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycle(group.getChildAt(i));
            }
            // Children are recycled first; removing them afterwards drops the group's references
            // to them.
            group.removeAllViews();
        }
    }
}
