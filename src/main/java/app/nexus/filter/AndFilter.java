/*
 * Combines ProtoPacketFilters so that a message passes only when each of them accepts it, checked
 * in array order and stopping at the first refusal.
 */
package app.nexus.filter;

import im.proto.ProtoMessage;

/**
 * 所有条件都接受才接受
 */
public class AndFilter implements ProtoPacketFilter {
    private final ProtoPacketFilter[] filters;

    public AndFilter(ProtoPacketFilter... filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(ProtoMessage message) {
        // With no filters given, the loop never runs and every message, null included, is
        // accepted.
        for (ProtoPacketFilter filter : filters) {
            if (!filter.accept(message)) {
                return false;
            }
        }
        return true;
    }
}
