package com.ixravex.mydolcommunity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

class ConnectivityReceiver extends BroadcastReceiver {
    final MqttService2 service;

    ConnectivityReceiver(MqttService2 service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // we protect against the phone switching off
        // by requesting a wake lock - we request the minimum possible wake
        // lock - just enough to keep the CPU running until we've finished
        PowerManager pm = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
        wl.acquire();

        // The wake lock passes to the task, which releases it when done. This method returns while
        // still holding it.
        new Thread(new ConnectivityReconnectTask(this, wl)).start();
    }
}
