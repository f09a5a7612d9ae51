/*
 * Receives a pingback event as an integer action code plus a data string.
 */
package com.velreren.f.pingback;

public interface PingbackSender {

    void sendPingback(int action, String data);
}
