/*
 * Lists the push channels, each carrying an integer channel id; every id but PEC's fixed 1 is
 * taken from the matching PushTypeUtils constant.
 */
package com.iqiyi.pushservice;

/**
 * 推送通道，channelId 与 PushTypeUtils 的 CHANNEL_* 一致
 */
public enum PushChannel {
    PEC(1),
    TIGASE_PUSH(PushTypeUtils.CHANNEL_IM_PUSH),
    MI_PUSH(PushTypeUtils.CHANNEL_MI_PUSH),
    HW_PUSH(PushTypeUtils.CHANNEL_HW_PUSH),
    FLYME_PUSH(PushTypeUtils.CHANNEL_FLYME_PUSH),
    OP_PUSH(PushTypeUtils.CHANNEL_OPPO_PUSH),
    VIVO_PUSH(PushTypeUtils.CHANNEL_VIVO_PUSH);

    private final int channelId;

    PushChannel(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }
}
