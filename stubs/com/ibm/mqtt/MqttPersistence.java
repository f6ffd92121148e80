// Stand-in for the IBM MQTT client (IA92) MqttPersistence (the stand-in keeps messages in memory).
package com.ibm.mqtt;

public interface MqttPersistence {
}
