/*
 * Runs tasks on the main thread through one Handler on the main Looper: run executes inline when
 * already there, while post always queues behind pending messages.
 */
package com.iqiyi.cable.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class UiThreadRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 已在主线程时立即执行，否则投递到主线程 */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /** 总是投递到主线程，在当前消息之后执行 */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
