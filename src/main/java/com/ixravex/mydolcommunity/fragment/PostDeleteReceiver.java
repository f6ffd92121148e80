/*
 * Registered by PostSearchFragment for the prohibit-post and delete-post actions, this receiver
 * hands each received intent unchanged to that fragment's removeTimeline.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PostDeleteReceiver extends BroadcastReceiver {
  final PostSearchFragment owner;

  PostDeleteReceiver (PostSearchFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    owner.removeTimeline(intent);
  }

}
