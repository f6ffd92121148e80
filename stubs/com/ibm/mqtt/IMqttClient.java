// Stand-in for the IBM MQTT client (IA92) IMqttClient.
package com.ibm.mqtt;

public interface IMqttClient {
    void registerSimpleHandler(MqttSimpleCallback handler);

    void connect(String clientId, boolean cleanStart, short keepAliveSeconds) throws MqttException;

    /** Returns the message id. */
    int subscribe(String[] topics, int[] qos) throws MqttException;

    void disconnect() throws MqttPersistenceException;

    boolean isConnected();

    void ping() throws MqttException;
}
