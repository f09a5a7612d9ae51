package org.velreren.android.pingback;

/**
 * 发送策略
 */
@Deprecated
public enum SendPolicy {
    /**
     * 延迟发送
     */
    DELAY,
    /**
     * 实时发送
     */
    IMMEDIATELY,
    /**
     * 累计
     */
    ACCUMULATE
}
