package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

/**
 * Lazily finds and caches the icon ImageView and the title TextView of one icon row. Each getter
 * runs findViewById only while its field is still null. The constructor sets both fields to null,
 * so the first call to each getter always does the lookup.
 */
public class IconViewHolder {
    final IconAdapter owner;
    View rootView;
    ImageView icon;
    TextView title;

    IconViewHolder(IconAdapter owner, View rootView) {
        this.owner = owner;
        icon = null;
        title = null;
        this.rootView = rootView;
    }

    ImageView getIcon() {
        if (icon == null) {
            icon = (ImageView) rootView.findViewById(R.id.icon);
        }
        return icon;
    }

    TextView getTitle() {
        if (title == null) {
            title = (TextView) rootView.findViewById(R.id.title);
        }
        return title;
    }
}
