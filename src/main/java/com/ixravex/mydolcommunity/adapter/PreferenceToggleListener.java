/*
 * Starts or stops MqttService2 whenever the push toggle changes, putting the default User into the
 * intent as the "user" extra.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Intent;

import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.service.MqttService2;
import com.ixravex.mydolcommunity.view.OnOffListener;

class PreferenceToggleListener implements OnOffListener {
    final SettingsAdapter adapter;


    PreferenceToggleListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(boolean on) {
        Intent serviceIntent = new Intent(adapter.context, MqttService2.class);
        // stopService finds the running service by the intent's component, so the extra only
        // matters on the start path.
        serviceIntent.putExtra("user", User.getDefault());
        if (on) {
            adapter.context.startService(serviceIntent);
        } else {
            adapter.context.stopService(serviceIntent);
        }
    }
}
