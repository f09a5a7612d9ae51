/*
 * Singleton enum that maps push channels to their PushChannelConfig through a table supplied by an
 * EntityProvider in init. Each config's sort order is used as a bit position, so a set of channels
 * combines into one int mask. The same lookup chooses the parser for an incoming message. The
 * table is a static field shared by all callers, so init must run before any lookup, and a later
 * init replaces the table.
 */
package com.iqiyi.pushservice;

import app.push.entity.PushChannelConfig;
import app.push.entity.PushMessageEntity;
import app.push.type.MessageType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public enum PushTypeUtils {
    INSTANCE;

    private static final int DATA_ERROR = -1;
    /**
     * The BIT_ and CHANNEL_ sets give different numbers to the same vendor, for example 1 and 4
     * for MI, so one set cannot be used in place of the other.
     */
    public static final int BIT_MI_PUSH = 1;
    public static final int BIT_HW_PUSH = 2;
    public static final int BIT_TIGASE_PUSH = 5;
    public static final int BIT_FLYME_PUSH = 7;
    public static final int BIT_OPPO_PUSH = 9;
    public static final int BIT_VIVO_PUSH = 11;
    public static final int CHANNEL_IM_PUSH = 2;
    public static final int CHANNEL_MI_PUSH = 4;
    public static final int CHANNEL_HW_PUSH = 5;
    public static final int CHANNEL_FLYME_PUSH = 7;
    public static final int CHANNEL_OPPO_PUSH = 8;
    public static final int CHANNEL_VIVO_PUSH = 9;
    private static final String TAG = "PushTypeUtils";
    private static HashMap<Integer, PushChannelConfig> supportEntities;
    private EntityProvider ptImplement;

    /**
     * For each channel that has a config, the loop ORs 1 << sortOrder into the mask; unknown
     * channels add nothing. For example, configs with sort orders 1 and 5 give 2 | 32 = 34. Null
     * or empty input returns 0.
     */
    public static int computeChannelMask(List<PushChannel> types) {
        int result = 0;
        if (types != null && types.size() != 0) {
            Iterator iterator = types.iterator();

            while (iterator.hasNext()) {
                PushChannel item = (PushChannel) iterator.next();
                PushChannelConfig entity = findEntity(item);
                if (entity != null) {
                    int index = entity.getSortOrder();
                    result |= 1 << index;
                }
            }

            return result;
        } else {
            return 0;
        }
    }

    public static PushChannelConfig findEntity(PushChannel type) {
        // The lookup is keyed by channel id; an id missing from the table gives null, not a
        // default config.
        return supportEntities.containsKey(type.getChannelId()) ? supportEntities.get(type.getChannelId()) : null;
    }

    public static int getEntityBit(PushChannel type) {
        PushChannelConfig entity = findEntity(type);
        if (entity != null) {
            int index = entity.getSortOrder();
            // For example, sort order 9 gives 512. The -1 returned for a channel with no config
            // cannot be confused with a mask, because no shift of 1 yields -1.
            return 1 << index;
        } else {
            return -1;
        }
    }

    public PushMessageEntity resolveMessage(String msg, PushChannel type, MessageType messageType) {
        PushChannelConfig entity = findEntity(type);
        if (entity != null) {
            // Pass-through messages are parsed by the config's sender, and notifications by its
            // receiver. Any other message type, or a channel with no config, falls through to an
            // entity built from an empty string.
            if (messageType == MessageType.MESSAGE_TYPE_PASS_THROUGH) {
                return entity.getSender().parseFromString(msg);
            }

            if (messageType == MessageType.MESSAGE_TYPE_NOTIFICATION) {
                return entity.getReceiver().parseFromString(msg);
            }
        }
        return new PushMessageEntity("");
    }

    public void init(EntityProvider ptp) {
        this.ptImplement = ptp;
        supportEntities = ptp.getSupportEntities();
    }

    public interface EntityProvider {
        HashMap<Integer, PushChannelConfig> getSupportEntities();
    }
}
