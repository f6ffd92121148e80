/*
 * Caches a category row's title and count TextViews, finding each inside the row view only the
 * first time its getter asks for it.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class CategoryViewHolder {

    final CategoryAdapter adapter;
    View itemView;
    TextView title;
    TextView count;

    CategoryViewHolder(CategoryAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.title = null;
        this.count = null;
        this.itemView = itemView;
    }

    TextView getTitle() {
        if (title == null) {
            this.title = (TextView) itemView.findViewById(R.id.title);
        }

        return this.title;
    }

    /**
     * Cached like getTitle: only the first call searches the view tree, and every later call
     * returns the same TextView.
     */
    TextView getCountView() {
        if (count == null) {
            this.count = (TextView) itemView.findViewById(R.id.count);
        }

        return this.count;
    }
}
