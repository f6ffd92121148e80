/*
 * Holds a point history row's view and finds its title, date and point TextViews lazily, caching
 * each one after its first lookup.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class PointHistoryViewHolder {

    final PointHistoryAdapter adapter;
    View itemView;
    TextView title;
    TextView date;
    TextView point;

    PointHistoryViewHolder(PointHistoryAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.title = null;
        this.date = null;
        this.point = null;
        this.itemView = itemView;
    }

    TextView getTitle() {
        if (title == null) {
            this.title = (TextView) itemView.findViewById(R.id.title);
        }

        return this.title;
    }

    TextView getDate() {
        if (date == null) {
            this.date = (TextView) itemView.findViewById(R.id.date);
        }

        return this.date;
    }

    /**
     * The point field starts null from the constructor, so the first call searches the row and
     * every later call reuses the result.
     */
    TextView getPoint() {
        if (point == null) {
            this.point = (TextView) itemView.findViewById(R.id.point);
        }

        return this.point;
    }
}
