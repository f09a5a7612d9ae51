/*
 * Queued by ImSdk.init on the SDK pool. It reads the config from the shared instance at run time,
 * initializes components and then starts IMService. Any Throwable is logged, and an exception in
 * initComponents also skips starting the service.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;

import im.util.ImLog;

/**
 * SDK初始化任务
 *
 */
final class SdkInitTask implements Runnable {

    final Context context;

    /**
     * SDK初始化任务初始化
     *
     * @param context 上下文对象
     */
    SdkInitTask(final Context context) {
        this.context = context;
    }

    /**
     * 自定义启动方法
     */
    @Override
    public void run() {
        try {
            // 首先打印LoginConfig的值
            ImLog.logFormat("HCSDK init, config: ", ImSdk.INSTANCE.config.toString());
            // 初始化组件
            ImSdk.INSTANCE.initComponents(this.context, ImSdk.INSTANCE.config);
            // 启动IM服务
            ImSdk.INSTANCE.startImService(this.context);
        } catch (Throwable e) {
            ImLog.logThrowableLocation("HCSDK init", e);
        }
    }
}
