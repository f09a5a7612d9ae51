/*
 * A single-method test over Packet objects, usable as a lambda.
 */
package app.nexus.filter;

import app.nexus.packet.Packet;

/**
 * 决定一个收发的包是否交给监听者
 */
public interface PacketFilter {
    boolean accept(Packet packet);
}
