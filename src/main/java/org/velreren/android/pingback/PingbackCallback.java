package org.velreren.android.pingback;

/**
 * 心跳构造回调
 *
 * @see org.velreren.android.pingback.builder.PingbackBuilder#send()
 */
public interface PingbackCallback<T extends PingbackType> {

}
