package app.nexus.filter;

import im.proto.ProtoMessage;

/**
 * 决定收到的一条 ProtoMessage 是否交给等待它的 PacketCollector
 */
public interface ProtoPacketFilter {
    boolean accept(ProtoMessage message);
}
