/*
 * Keep-alive step for the MQTT client of the task's service. A failed ping disconnects, then
 * reconnects and resubscribes when connect returns true, and the next keep-alive is scheduled
 * afterwards.
 */
package com.ixravex.mydolcommunity.service;

import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistenceException;

class RetryTask implements Runnable {

    final TimelineTask task;

    RetryTask(TimelineTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.service.mqttClient.ping();
        }
        catch (MqttException e) {
            // On failure, shut the client down and retry if allowed
            try {
                task.service.mqttClient.disconnect();
            }
            catch (MqttPersistenceException ex) {}

            if (task.service.connect()) {
                task.service.subscribe();
            }
        }
        // Reached after a successful ping and after a failed reconnect alike, so the cycle
        // continues either way.
        task.service.scheduleKeepAlive();
    }
}
