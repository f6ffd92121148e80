/*
 * When the start button on the final description page is clicked, this records that the
 * description was completed, opens the timeline screen and then finishes the description popup, so
 * going back does not return to it.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

import com.ixravex.mydolcommunity.TimelineActivity2_;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

class DescriptionDoneListener implements View.OnClickListener {
    final DescriptionPagerAdapter adapter;

    DescriptionDoneListener(DescriptionPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtil.putBoolean(adapter.activity.getApplicationContext(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        TimelineActivity2_.intentFor(adapter.activity).start();
        adapter.activity.finish();
    }
}
