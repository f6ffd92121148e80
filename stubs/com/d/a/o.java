// Stand-in for the IBM MQTT client (IA92) MqttException under its shrunk name.
package com.d.a;

public class o extends Exception {
    public o(String message) {
        super(message);
    }

    public o(Throwable cause) {
        super(cause);
    }
}
