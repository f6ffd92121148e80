// Stand-in for the IBM MQTT client (IA92) MqttSimpleCallback under its shrunk names (a() = connectionLost, a(..) = publishArrived).
package com.d.a;

public interface af {
    void a() throws Exception;

    void a(String topicName, byte[] payload, int qos, boolean retained) throws Exception;
}
