// Stand-in for the IBM MQTT client (IA92) MqttClient under its shrunk names: hands on to the served Eclipse Paho client.
package com.d.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class k implements a_2, MqttCallback {
    private final String serverUri;
    private MqttAsyncClient client;
    private af handler;

    private k(String serverUri) {
        this.serverUri = serverUri;
    }

    /** createMqttClient: takes "tcp://host@port". */
    public static a_2 a(String uri, t persistence) throws o {
        int at = uri == null ? -1 : uri.lastIndexOf('@');
        if (at < 0 || !uri.startsWith("tcp://"))
            throw new o("invalid connection address: " + uri);
        return new k(uri.substring(0, at) + ":" + uri.substring(at + 1));
    }

    @Override
    public void a(af handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void a(String clientId, boolean cleanStart, short keepAliveSeconds) throws o {
        closeClient();
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanStart);
        options.setKeepAliveInterval(keepAliveSeconds);
        try {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            client.setCallback(this);
            client.connect(options).waitForCompletion();
        } catch (MqttException | IllegalArgumentException e) {
            closeClient();
            throw new o(e);
        }
    }

    @Override
    public synchronized int a(String[] topics, int[] qos) throws o {
        if (client == null)
            throw new o("not connected");
        try {
            IMqttToken token = client.subscribe(topics, qos);
            token.waitForCompletion();
            return token.getMessageId();
        } catch (MqttException e) {
            throw new o(e);
        }
    }

    @Override
    public synchronized void a() throws u {
        if (client == null)
            return;
        try {
            if (client.isConnected())
                client.disconnect().waitForCompletion();
        } catch (MqttException e) {
            throw new u(e);
        } finally {
            closeClient();
        }
    }

    @Override
    public synchronized boolean b() {
        return client != null && client.isConnected();
    }

    @Override
    public synchronized void c() throws o {
        if (!b())
            throw new o("not connected");
        try {
            IMqttToken token = client.checkPing(null, null);
            if (token != null)
                token.waitForCompletion();
        } catch (MqttException e) {
            throw new o(e);
        }
    }

    private void closeClient() {
        if (client == null)
            return;
        try {
            client.close(true);
        } catch (MqttException e) {
            // already closed or still busy: the client is dropped either way
        }
        client = null;
    }

    @Override
    public void connectionLost(Throwable cause) {
        if (handler == null)
            return;
        try {
            handler.a();
        } catch (Exception e) {
            // the handler's own failure does not concern the connection
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        if (handler != null)
            handler.a(topic, message.getPayload(), message.getQos(), message.isRetained());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
