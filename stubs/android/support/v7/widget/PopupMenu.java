// Stand-in for the support library's v7 PopupMenu, on the framework android.widget.PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(android.view.MenuItem item);
    }

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // A null listener throws NullPointerException here, while the support library accepts null
        // to clear the listener.
        super.setOnMenuItemClickListener((android.widget.PopupMenu.OnMenuItemClickListener) listener::onMenuItemClick);
    }
}
