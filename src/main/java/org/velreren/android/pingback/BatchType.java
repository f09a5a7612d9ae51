package org.velreren.android.pingback;

/**
 * 请求心跳包的类型 批量或单独
 */
@Deprecated
public enum BatchType {
    /**
     * 批量发心跳
     */
    BATCH,
    /**
     * 单独发心跳
     */
    NO_BATCH
}
