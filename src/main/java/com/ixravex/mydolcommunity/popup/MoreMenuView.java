package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The view that MoreMenuActivity shows. Nothing opens that popup (no code sends
 * "TimelineFragment_ACTION_CONFIG"; a post's menu is a PopupMenu), so it holds no rows.
 */
public class MoreMenuView extends LinearLayout {

    /**
     * Neither the activity nor any rows are kept, so the view stays empty.
     */
    public MoreMenuView(MoreMenuActivity activity, Context context) {
        super(context);
    }

    /**
     * extras are not read, so any bundle, null included, leaves the view unchanged.
     */
    public void bind(Bundle extras) {
    }
}
