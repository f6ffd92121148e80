// Stand-in for the IBM MQTT client (IA92) MqttPersistence under its shrunk name (the stand-in keeps messages in memory).
package com.d.a;

public interface t {
}
