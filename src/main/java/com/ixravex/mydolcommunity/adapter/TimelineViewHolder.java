package com.ixravex.mydolcommunity.adapter;

import android.widget.AbsListView;

import com.ixravex.mydolcommunity.view.TimelineItemView;

/**
 * Keeps the row's TimelineItemView for reuse and gives it full-width, wrap-content AbsListView
 * layout params when it is created; TimelineAdapter changes that height when it binds the row.
 */
public class TimelineViewHolder {
    final TimelineAdapter owner;
    TimelineItemView timelineView;

    TimelineViewHolder(TimelineAdapter owner, TimelineItemView timelineView) {
        this.owner = owner;
        this.timelineView = timelineView;
        this.timelineView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }
}
