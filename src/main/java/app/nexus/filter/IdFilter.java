/*
 * Matches a ProtoMessage by its numeric payload type; a null message is refused instead of
 * throwing.
 */
package app.nexus.filter;

import im.proto.ProtoMessage;

/**
 * 只接受负载类型号为 type 的消息
 */
public class IdFilter implements ProtoPacketFilter {
    private final int type;

    public IdFilter(int type) {
        this.type = type;
    }

    @Override
    public boolean accept(ProtoMessage message) {
        return message != null && message.getType() == type;
    }
}
