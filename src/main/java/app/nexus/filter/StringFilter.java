/*
 * Matches a reply to its request by comparing the message's requestId field with the id given at
 * construction.
 */
package app.nexus.filter;

import android.text.TextUtils;

import im.proto.ProtoMessage;

/**
 * 只接受带回了请求 id 的应答
 */
public class StringFilter implements ProtoPacketFilter {
    private final String requestId;

    public StringFilter(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean accept(ProtoMessage message) {
        // A null or empty expected id refuses every message, so a request without an id never
        // matches a reply.
        return message != null && !TextUtils.isEmpty(requestId) && requestId.equals(message.requestId);
    }
}
