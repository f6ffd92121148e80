package com.ixravex.mydolcommunity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;

/**
 * Reacts to changes of the background-data setting. When allowed, it rebuilds and restarts the
 * client; otherwise it records the state and disconnects.
 */
class BackgroundDataReceiver extends BroadcastReceiver {
    final MqttService2 service;

    BackgroundDataReceiver(MqttService2 service) {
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

        try {
            ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getBackgroundDataSetting()) {
                // The client is recreated first because disconnectClient leaves mqttClient null,
                // and startClient stops the service when mqttClient is null.
                service.createClient(service.brokerHost);
                service.startClient(intent, 0);
            }
            else {
                service.state = ConnectionState.NOTCONNECTED_DATADISABLED;
                service.logStatus("Not connected - background data disabled");
                service.disconnectClient();
            }
        }
        finally {
            // wake lock is held for as little time as possible
            wl.release();
        }
    }
}
