/*
 * Names the threads of ImSdk's cached pool "HCSDK-" plus a number from an atomic counter, so
 * threads created concurrently still get distinct numbers.
 */
package com.iqiyi.hcim.core.im;

import im.util.ImLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK线程工厂类
 *
 */
class SdkThreadFactory implements ThreadFactory {

    /**
     * SDK启动器
     */
    final ImSdk sdk;
    private final AtomicInteger threadCounter;

    /**
     * SDK线程工厂类初始化
     *
     * @param sdk SDK启动器
     */
    SdkThreadFactory(final ImSdk sdk) {
        this.sdk = sdk;
        // getAndIncrement returns the previous value, so starting at 1 gives HCSDK-1 to the first
        // thread and HCSDK-2 to the second.
        this.threadCounter = new AtomicInteger(1);
    }

    /**
     * 每次获取新线程
     *
     * @param r Runnable待执行实例
     * @return 返回新的线程
     */
    @Override
    public Thread newThread(final Runnable r) {
        // 创建临时的数字线程号
        int threadNumber = this.threadCounter.getAndIncrement();
        // 打印线程名
        final String threadName = "HCSDK-" + threadNumber;
        ImLog.logDebug("HCSDK newThread: " + threadName);
        return new Thread(r, threadName);
    }
}
