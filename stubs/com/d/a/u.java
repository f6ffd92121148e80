// Stand-in for the IBM MQTT client (IA92) MqttPersistenceException under its shrunk name.
package com.d.a;

public class u extends o {
    public u(Throwable cause) {
        super(cause);
    }
}
