/*
 * Callback given each packet that its listener wrapper's filter accepts.
 */
package app.nexus;

import app.nexus.packet.Packet;

public interface PacketListener {
    void onPacket(Packet packet);
}
