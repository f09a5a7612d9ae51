package com.iqiyi.hcim.core.im;

import java.util.concurrent.ThreadFactory;

/**
 * 消息队列线程工厂类
 *
 */
class SenderMqThreadFactory implements ThreadFactory {

    /**
     * 消息发送对象
     */
    final MessageSender sender;

    /**
     * 初始化方法
     *
     * @param sender 消息发送对象
     */
    SenderMqThreadFactory(MessageSender sender) {
        this.sender = sender;
    }

    /**
     * 生产新的线程去执行这个Runnable对象
     *
     * @param r the runnable to be executed by the new thread
     * @return 返回一个新的线程对象
     */
    @Override
    public Thread newThread(Runnable r) {
        // Every queue thread gets this same fixed name.
        final String name = "HCSender-mq";
        return new Thread(r, name);
    }
}
