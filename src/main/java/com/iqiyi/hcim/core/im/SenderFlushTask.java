/*
 * A Runnable that only calls MessageSender.flushQueue, so a flush can be submitted to an executor.
 */
package com.iqiyi.hcim.core.im;

/**
 * 刷新发送队列的任务
 *
 */
class SenderFlushTask implements Runnable {

    /**
     * 消息发送对象
     */
    final MessageSender sender;

    /**
     * 初始化
     *
     * @param sender 消息发送对象
     */
    SenderFlushTask(MessageSender sender) {
        this.sender = sender;
    }

    /**
     * 刷新发送队列
     *
     */
    @Override
    public void run() {
        this.sender.flushQueue();
    }
}
