/*
 * Shows Timeline items in rows that are built directly as TimelineItemView instances rather than
 * inflated from a layout. Items can be prepended, appended, replaced by id or removed by id.
 * update and removeTimeline scan from the last position down and act only on the first match found
 * from the end. remove is overridden to go through removeTimeline, so both scans call super.remove
 * to reach ArrayAdapter's own removal. New rows are tracked weakly for ViewRecycler in onComplete.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.util.ViewRecycler;
import com.ixravex.mydolcommunity.view.TimelineItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Declared without a type argument, so every read casts the item to Timeline.
 */
public class TimelineAdapter extends ArrayAdapter implements ActionCallback {
    private Context context;
    private List<WeakReference<View>> weakViews = new ArrayList<WeakReference<View>>();

    public TimelineAdapter(Context context, int layoutId, ArrayList<Timeline> timelines) {
        super(context, layoutId, timelines);
        this.context = context;
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> weakRef : weakViews) {
            ViewRecycler.recycle(weakRef.get());
        }
    }

    public void addFirst(Timeline timeline) {
        super.insert(timeline, 0);
    }

    public void append(Timeline timeline) {
        super.add(timeline);
    }

    public void update(Timeline timeline) {
        int id = timeline.getId();

        for (int i = getCount() - 1; i >= 0; i--) {
            if (id == ((Timeline) getItem(i)).getId()) {
                // super.remove is required: this class's remove calls removeTimeline, so calling
                // it from here would recurse without end.
                super.remove(getItem(i));
                // Reinserting at i keeps the order; for example, with ids [5, 7, 9], an update for
                // id 7 removes index 1 and inserts the new object at index 1.
                super.insert(timeline, i);
                break;
            }
        }
    }

    public void removeTimeline(Timeline timeline) {
        int type = timeline.getId();

        for (int i = getCount() - 1; i >= 0; i--) {
            if (type == ((Timeline) getItem(i)).getId()) {
                super.remove(getItem(i));
                break;
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TimelineViewHolder holder;
        View rootView;
        TimelineItemView timelineView;
        if (convertView == null) {
            timelineView = new TimelineItemView(context);
            // The holder's constructor gives the new view AbsListView layout params, so
            // getLayoutParams below is never null for a row built here.
            holder = new TimelineViewHolder(this, timelineView);
            timelineView.setTag(holder);
            weakViews.add(new WeakReference<View>(timelineView));
            rootView = timelineView;
        } else {
            rootView = convertView;
            holder = (TimelineViewHolder) rootView.getTag();
            timelineView = holder.timelineView;
        }

        try {
            Timeline timeline = (Timeline) getItem(position);
            timelineView.setData(timeline);
            timelineView.setVisibility(View.VISIBLE);
            timelineView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            timelineView.requestLayout();
        } catch (NullPointerException e) {
            timelineView.setVisibility(View.INVISIBLE);
            timelineView.getLayoutParams().height = 1;
            timelineView.requestLayout();
        }

        return rootView;
    }

    @Override
    public void remove(Object obj) {
        Timeline timeline = (Timeline) obj;
        removeTimeline(timeline);
    }
}
