package com.iqiyi.hcim.core.im;

import java.util.concurrent.ThreadFactory;

/**
 * MessageSender的线程创建工厂类
 * <p>
 * 每当线程池需要创建新线程的时候，都要求工厂去创建。
 * </p>
 *
 */
class SenderThreadFactory implements ThreadFactory {

    /**
     * 消息发送实例
     */
    final MessageSender sender;

    /**
     * 初始化方法
     *
     * @param sender 消息发送实例
     */
    SenderThreadFactory(MessageSender sender) {
        this.sender = sender;
    }

    /**
     * newThread方法，就是每次需要线程的时候被线程池调用
     *
     * @param r 指定线程对应的Runnable实例
     * @return 返回创建后的Thread实例
     */
    @Override
    public Thread newThread(Runnable r) {
        // Every thread gets this same fixed name.
        final String name = "HCSender-single";
        return new Thread(r, name);
    }
}
