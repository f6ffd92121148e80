// Stand-in for the IBM MQTT client (IA92) trace handler interface.
package com.d.a;

public interface LogSink {
}
