/*
 * Broadcast receiver that sends each intent to HashtagFragment.onUserProhibited, which removes
 * every loaded post whose user number matches the intent's timeline.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserProhibitedReceiver extends BroadcastReceiver {
	final HashtagFragment fragment;

	UserProhibitedReceiver(final HashtagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		this.fragment.onUserProhibited(intent);
	}
}
