package org.velreren.android.pingback;

/**
 * PingbackType 作为约束，限制可用的Pingback 类型。
 */
public interface PingbackType {

}
