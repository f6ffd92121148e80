/*
 * Receiver that passes each broadcast to TimelineFragment2.onUserProhibited. TimelineFragment2
 * registers it for PostFragment_PROHIBIT_USER, from onCreate until onDestroy.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserProhibitReceiver2 extends BroadcastReceiver
{
    final TimelineFragment2 fragment;

    UserProhibitReceiver2(TimelineFragment2 fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.onUserProhibited(intent);
    }
}
