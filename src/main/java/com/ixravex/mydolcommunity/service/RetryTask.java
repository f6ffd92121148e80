package com.ixravex.mydolcommunity.service;

import com.d.a.o;
import com.d.a.u;

/**
 * Runnable that calls the client and, on failure, shuts it down and asks the service for a retry.
 */
class RetryTask implements Runnable {

    final TimelineTask task;

    RetryTask(TimelineTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.service.mqttClient.c();
        }
        catch (o e) {
            // On failure, shut the client down and retry if allowed
            try {
                // Any failure while shutting the client down is ignored, so the retry check below
                // still runs.
                task.service.mqttClient.a();
            }
            catch (u ex) {}

            if (task.service.connect()) {
                task.service.subscribe();
            }
        }
        // Runs whether or not the first call failed, so the service is notified once per run.
        task.service.scheduleKeepAlive();
    }
}
