/*
 * Runs off the broadcast thread after a connectivity change. If the service reports a usable
 * network, it reconnects the MQTT client and resubscribes only if the connect worked. The partial
 * wake lock that ConnectivityReceiver acquired is always released here.
 */
package com.ixravex.mydolcommunity.service;

import android.os.PowerManager;

class ConnectivityReconnectTask implements Runnable {
    final ConnectivityReceiver receiver;
    final PowerManager.WakeLock wakeLock;

    ConnectivityReconnectTask(ConnectivityReceiver receiver, PowerManager.WakeLock wakeLock) {
        this.receiver = receiver;
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        try {
            if (receiver.service.isNetworkAvailable()) {
                if (receiver.service.connect()) {
                    receiver.service.subscribe();
                }
            }
        }
        finally {
            // wake lock is held for as little time as possible
            wakeLock.release();
        }
    }
}
