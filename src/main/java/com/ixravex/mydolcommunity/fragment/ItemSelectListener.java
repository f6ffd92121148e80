/*
 * List click listener that passes the clicked row's position to AlarmFragment.openAlarm; the view
 * and row id are ignored, so the position alone picks the alarm.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final AlarmFragment fragment;

    ItemSelectListener(final AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        this.fragment.openAlarm(position);
    }
}
