/*
 * Callback given each packet that its interceptor wrapper's filter accepts.
 */
package app.nexus;

import app.nexus.packet.Packet;

public interface PacketInterceptor {
    void intercept(Packet packet);
}
