/*
 * Broadcast receiver that passes each intent to HashtagFragment.onTimelineRemoved, which removes
 * the intent's timeline from the adapter and refreshes the list.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimelineRemovedReceiver extends BroadcastReceiver {
	final HashtagFragment fragment;

	TimelineRemovedReceiver(final HashtagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		this.fragment.onTimelineRemoved(intent);
	}
}
