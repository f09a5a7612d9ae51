/*
 * Seeds MessageSender's queue from the listener's pending messages. Nothing happens when no
 * listener is set. With no pending messages it flushes directly; otherwise it hands the list to
 * initMessageQueue.
 */
package com.iqiyi.hcim.core.im;

import app.im.runtime.QuillHelper;

import java.util.List;

/**
 * 消息发送管理器初始化任务
 * <p>
 * 从监听中获取待发送的消息，交给MessageSender进行管理
 * </p>
 *
 */
class SenderInitTask implements Runnable {

    /**
     * 消息发送管理器，里面有相关配置参数和方法
     */
    final MessageSender sender;

    /**
     * 初始化方法
     *
     * @param sender 消息发送管理器
     */
    SenderInitTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        if (this.sender.listener == null) {
            return;
        }

        // 获取待发送的消息
        List sendingMessages = this.sender.listener.getPendingMessages();
        if (sendingMessages == null || sendingMessages.isEmpty()) {
            QuillHelper.log("Sender initMessageQueue, sendingMessages is null or empty.");
            // A null and an empty pending list are treated the same way: both log and flush.
            this.sender.flushQueue();
            return;
        }

        QuillHelper.log("Sender initMessageQueue, size: " + sendingMessages.size());
        // 用待发送的消息初始化消息队列
        this.sender.initMessageQueue(sendingMessages);
    }
}
