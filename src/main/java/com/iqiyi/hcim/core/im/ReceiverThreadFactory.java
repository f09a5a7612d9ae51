package com.iqiyi.hcim.core.im;

import java.util.concurrent.ThreadFactory;

/**
 * Qim消息接收线程工厂类
 *
 */
class ReceiverThreadFactory implements ThreadFactory {

    /**
     * Qim消息接收管理类
     */
    final MessageReceiver receiver;

    /**
     * 初始化方法
     *
     * @param receiver QIM消息接收类
     */
    ReceiverThreadFactory(MessageReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * 当需要一个新线程时由执行器调用
     *
     * @param r 线程要执行的Runnable
     * @return 返回线程
     */
    @Override
    public Thread newThread(Runnable r) {
        // Every thread gets this same name. The receiver executor is single-threaded, so at most
        // one worker runs at a time.
        final String name = "HCReceiver-single";
        return new Thread(r, name);
    }
}
