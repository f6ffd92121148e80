/*
 * Binder returned by MqttService2.onBind, holding the service and a weak reference to an owner
 * that clearOwner drops.
 */
package com.ixravex.mydolcommunity.service;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class ServiceBinder<S> extends Binder {
    final MqttService2 service;

    private WeakReference<S> owner;

    public ServiceBinder(MqttService2 service, Object owner) {
        this.service = service;

        this.owner = new WeakReference<S>((S)owner);
    }

    public void clearOwner() {
        owner = null;
    }
}
