// Stand-in for the IBM MQTT client (IA92) MqttPersistenceException.
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
    public MqttPersistenceException(Throwable cause) {
        super(cause);
    }
}
