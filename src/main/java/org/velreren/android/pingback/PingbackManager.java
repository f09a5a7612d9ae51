package org.velreren.android.pingback;

/**
 * Accepts either a finished Pingback or a builder that produces one.
 */
public interface PingbackManager {

    /**
     * 发送心跳
     *
     * @param p 等待放入队列的心跳数据
     */
    void send(Pingback p);

    /**
     * 发送构造中的心跳
     *
     * @param buildings 构造中的心跳
     * @see PingbackCallback
     */
    void send(PingbackCallback<Pingback> buildings);
}
