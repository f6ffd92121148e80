package com.ixravex.mydolcommunity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the PING keep-alive alarm that MqttService2 schedules. MqttService2 registers and
 * unregisters it along with the client.
 */
public class TimelineTask extends BroadcastReceiver
{
    final MqttService2 service;

    public TimelineTask(MqttService2 service)
    {
        this.service = service;
    }

    /**************************************************************************
     * When the ping alarm broadcast occurs, the work is handed off to a new
     * thread so that this method returns right away
     **************************************************************************/
    @Override
    public void onReceive(Context context, Intent intent)
    {
        new Thread(new RetryTask(this)).start();
    }

}
