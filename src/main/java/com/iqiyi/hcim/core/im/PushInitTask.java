/*
 * A Runnable queued by ImSdk.initPush on the SDK pool. It installs the given LoginConfig into the
 * shared instance, then initializes the push components and starts IMService with the context that
 * initPush stored before queuing it. No exception is caught here.
 */
package com.iqiyi.hcim.core.im;

import im.util.ImLog;

/**
 * HCPush任务自定义启动类
 *
 */
class PushInitTask implements Runnable {

    /**
     * SDK启动器
     */
    final ImSdk sdk;
    /**
     * 登陆配置
     */
    final LoginConfig config;

    /**
     * HCPush任务启动设置(设置Sdk和LoginConfig)
     *
     * @param sdk    SDK启动器
     * @param config 登陆配置
     */
    PushInitTask(final ImSdk sdk, final LoginConfig config) {
        this.sdk = sdk;
        this.config = config;
    }

    @Override
    public void run() {
        // 首先修改LoginConfig的值
        ImSdk.INSTANCE.config = config;
        // 打印配置
        ImLog.logFormat("HCSDK initPush, config: ", ImSdk.INSTANCE.config.toString());
        // 初始化Push相关组件
        this.sdk.initPushComponents(this.sdk.context, this.sdk.config);
        // 再启动IMService
        this.sdk.startImService(this.sdk.context);
    }
}
