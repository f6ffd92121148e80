/*
 * Registered by PostSearchFragment for the prohibit-user action, this receiver passes each
 * received intent unchanged to that fragment's removeTimelineById.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserProhibitReceiver extends BroadcastReceiver {

  final PostSearchFragment owner;

  UserProhibitReceiver(PostSearchFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    owner.removeTimelineById(intent);
  }

}
