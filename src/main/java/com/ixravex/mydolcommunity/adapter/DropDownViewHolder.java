/*
 * Caches the title and subtitle TextViews of one drop-down row. Each getter looks its view up by
 * id on the first call and returns the stored reference afterwards, so later binds of a reused row
 * skip findViewById.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class DropDownViewHolder {
    final DropDownAdapter owner;
    View rootView;
    TextView title;
    TextView subtitle;

    DropDownViewHolder(DropDownAdapter owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    TextView getTitle() {
        if (title == null) {
            title = (TextView) rootView.findViewById(R.id.title);
        }
        return title;
    }

    TextView getSubtitle() {
        if (subtitle == null) {
            subtitle = (TextView) rootView.findViewById(R.id.subtitle);
        }
        return subtitle;
    }
}
