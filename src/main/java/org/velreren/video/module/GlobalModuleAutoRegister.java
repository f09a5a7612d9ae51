/*
 * Splits module registration into four stub methods and bounds the wait for the threaded ones with
 * a CountDownLatch shared with RegisterTask. The calling thread runs its own stub while three
 * tasks run the others on separate threads.
 */
package org.velreren.video.module;

import android.content.Context;
import android.support.annotation.Keep;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.velreren.video.module.utils.ThreadUtils;

@Keep
public class GlobalModuleAutoRegister {

    public static void registerModules(Context context, String selfProcessName) {

    }

    /**
     * Stub1~Stub3 分别在独立线程中执行，Stub0 在当前线程执行。
     *
     * @param context
     * @param selfProcessName
     */
    public static void registerModulesAsync(Context context, String selfProcessName) {
        int tryCount = 3;
        // The wait allows 200 ms per task, so 200 × 3 = 600 ms in total.
        int timeoutMillis = 200 * tryCount;
        // The count equals the number of tasks, and each RegisterTask counts down once in finally,
        // so the latch opens after all three end, even if a stub throws.
        CountDownLatch cdl = new CountDownLatch(tryCount);
        for (int i = 0; i < tryCount; ++i) {
            ThreadUtils.execute(new RegisterTask(i, context, selfProcessName, cdl), "mm-register-thread#" + i);
        }
        // 当前线程执行 Stub0
        registerModulesStub0(context, selfProcessName);

        // 等待其余注册线程，最多 600 毫秒
        try {
            // The boolean result is ignored, so after 600 ms this returns while worker stubs may
            // still be running.
            cdl.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static void registerModulesStub0(Context context, String selfProcessName) {

    }

    static void registerModulesStub1(Context context, String selfProcessName) {

    }

    static void registerModulesStub2(Context context, String selfProcessName) {

    }

    static void registerModulesStub3(Context context, String selfProcessName) {

    }
}
