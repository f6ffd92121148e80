/*
 * Forwards every click on its view to TimelineFragment2.openAlarm, using the fragment it was built
 * with.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class AlarmClickListener
        implements View.OnClickListener
{
    final TimelineFragment2 fragment;

    AlarmClickListener(TimelineFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.openAlarm();
    }
}
