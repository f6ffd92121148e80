// Stand-in for the IBM MQTT client (IA92) IMqttClient under its shrunk names.
package com.d.a;

public interface a_2 {
    /** registerSimpleHandler */
    void a(af handler);

    /** connect */
    void a(String clientId, boolean cleanStart, short keepAliveSeconds) throws o;

    /** subscribe; returns the message id */
    int a(String[] topics, int[] qos) throws o;

    /** disconnect */
    void a() throws u;

    /** isConnected */
    boolean b();

    /** ping */
    void c() throws o;
}
