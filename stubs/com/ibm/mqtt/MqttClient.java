// Stand-in for the IBM MQTT client (IA92) MqttClient: hands on to the served Eclipse Paho client.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient implements IMqttClient, MqttCallback {
    private final String serverUri;
    private MqttAsyncClient client;
    private MqttSimpleCallback handler;

    private MqttClient(String serverUri) {
        this.serverUri = serverUri;
    }

    /** Takes "tcp://host@port". */
    public static IMqttClient createMqttClient(String uri, MqttPersistence persistence) throws MqttException {
        // The persistence argument is ignored, and messages stay in Paho's in-memory store.
        int at = uri == null ? -1 : uri.lastIndexOf('@');
        if (at < 0 || !uri.startsWith("tcp://"))
            throw new MqttException("invalid connection address: " + uri);
        return new MqttClient(uri.substring(0, at) + ":" + uri.substring(at + 1));
    }

    @Override
    public void registerSimpleHandler(MqttSimpleCallback handler) {
        this.handler = handler;
    }

    @Override
    public synchronized void connect(String clientId, boolean cleanStart, short keepAliveSeconds) throws MqttException {
        closeClient();
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanStart);
        options.setKeepAliveInterval(keepAliveSeconds);
        try {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            client.setCallback(this);
            client.connect(options).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException | IllegalArgumentException e) {
            closeClient();
            throw new MqttException(e);
        }
    }

    @Override
    public synchronized int subscribe(String[] topics, int[] qos) throws MqttException {
        if (client == null)
            throw new MqttException("not connected");
        try {
            IMqttToken token = client.subscribe(topics, qos);
            token.waitForCompletion();
            return token.getMessageId();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    @Override
    public synchronized void disconnect() throws MqttPersistenceException {
        if (client == null)
            return;
        try {
            if (client.isConnected())
                client.disconnect().waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttPersistenceException(e);
        } finally {
            closeClient();
        }
    }

    @Override
    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    @Override
    public synchronized void ping() throws MqttException {
        if (!isConnected())
            throw new MqttException("not connected");
        try {
            IMqttToken token = client.checkPing(null, null);
            if (token != null)
                token.waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    private void closeClient() {
        if (client == null)
            return;
        try {
            client.close(true);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            // already closed or still busy: the client is dropped either way
        }
        client = null;
    }

    @Override
    public void connectionLost(Throwable cause) {
        if (handler == null)
            return;
        try {
            handler.connectionLost();
        } catch (Exception e) {
            // the handler's own failure does not concern the connection
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        if (handler != null)
            handler.publishArrived(topic, message.getPayload(), message.getQos(), message.isRetained());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
