/*
 * Builds settings rows of three kinds, chosen by each item's type: 0 is an arrow menu entry, 1 a
 * toggle switch and 2 a detail row. A passed-in view is reused only when its tag, the Integer type
 * it was built for, matches the current item's type. Otherwise a new view of the right class is
 * made and tracked weakly for ViewRecycler in onComplete. The toggle whose label is the push
 * preference key gets a listener that starts or stops MqttService2.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.NotificationBuilder;
import com.ixravex.mydolcommunity.util.ViewRecycler;
import com.ixravex.mydolcommunity.view.ArrowMenuItemView;
import com.ixravex.mydolcommunity.view.DetailRowView;
import com.ixravex.mydolcommunity.view.ToggleSwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends ArrayAdapter<NotificationBuilder> implements ActionCallback {

    /**
     * Package-visible so that PreferenceToggleListener can start and stop the service with this
     * context.
     */
    Context context;
    private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

    public SettingsAdapter(Context context, int resource, ArrayList<NotificationBuilder> items) {
        super(context, resource, items);
        this.context = context;
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> view : recycledViews) {
            ViewRecycler.recycle(view.get());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationBuilder item = getItem(position);
        int type = item.getType();

        View itemView;

        // the view tag holds the row type the view was created for
        if (convertView == null || (((Integer)convertView.getTag()).intValue() != type)) {
            // Only types 0, 1 and 2 have a view class here, so items are expected to carry one of
            // those three.
            switch (type) {
                case 0:
                    convertView = new ArrowMenuItemView(context);
                    break;
                case 1:
                    convertView = new ToggleSwitchView(context);
                    break;
                case 2:
                    convertView = new DetailRowView(context);
                    break;
            }

            // Autoboxing stores the type as an Integer, which the cast in the reuse check above
            // reads back.
            convertView.setTag(type);
            recycledViews.add(new WeakReference<View>(convertView));
            itemView = convertView;
        } else {
            itemView = convertView;
        }

        switch(type) {
            case 0:
                ((ArrowMenuItemView) itemView).setTitle(item.getTitle());
                break;
            case 1:
                ((ToggleSwitchView) itemView).setLabelAndKey(item.getTitle(), item.getLabel());
                // Only the push toggle gets a listener from this adapter; other toggles are only
                // given their title and key.
                if (item.getLabel().equals("BooleanPreference_PUSH_ON")) {
                    ((ToggleSwitchView) itemView).setOnOffListener(new PreferenceToggleListener(this));
                }
                break;
            case 2:
                // A negative request code makes a read-only row showing title and content; a code
                // of zero or more binds title, hint and that code. For example, -1 shows the
                // content, while 0 binds the hint.
                if (item.getRequestCode() < 0) {
                    ((DetailRowView) itemView).setTexts(item.getTitle(), item.getContent());
                } else {
                    ((DetailRowView) itemView).bind(item.getTitle(), item.getHint(), item.getRequestCode());
                }
                break;
        }

        return itemView;
    }
}
