/*
 * Runs the service's synchronized startClient on its own thread, so onStartCommand returns without
 * waiting for connecting and subscribing.
 */
package com.ixravex.mydolcommunity.service;

import android.content.Intent;

class ServiceStartTask implements Runnable {
    final MqttService2 service;
    final Intent intent;
    final int startId;

    ServiceStartTask(MqttService2 service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public void run() {
        service.startClient(intent, startId);
    }
}
