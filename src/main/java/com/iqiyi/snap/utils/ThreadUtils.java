/*
 * Forwards each runnable unchanged to UiThreadRunner.run.
 */
package com.iqiyi.snap.utils;

import com.iqiyi.cable.thread.UiThreadRunner;

/**
 * 把扫描等后台回调得到的结果交给主线程处理：任务在主线程执行
 */
public class ThreadUtils {

    public static void execute(Runnable runnable) {
        UiThreadRunner.run(runnable);
    }
}
