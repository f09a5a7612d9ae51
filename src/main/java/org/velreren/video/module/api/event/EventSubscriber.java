package org.velreren.video.module.api.event;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/**
 * 事件订阅者定义，回调传递的事件
 */
public interface EventSubscriber {
    /**
     * 回调传递的事件消息
     * @param event 事件
     */
    void onEvent(BaseEventBusMessageEvent event);
}
