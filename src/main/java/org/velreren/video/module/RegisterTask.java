/*
 * Runnable that runs one of GlobalModuleAutoRegister's Stub1 to Stub3 on a worker thread and
 * always counts down the shared latch afterwards.
 */
package org.velreren.video.module;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * 注册任务
 */
final class RegisterTask implements Runnable {
    /**
     * The index is offset by one from the stub number: 0 runs Stub1, 1 runs Stub2 and 2 runs
     * Stub3, while other values run nothing.
     */
    final int index;
    final Context context;
    final String processName;
    final CountDownLatch latch;

    RegisterTask(int index, Context context, String processName, CountDownLatch latch) {
        this.index = index;
        this.context = context;
        this.processName = processName;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            switch (index) {
                case 0: {
                    GlobalModuleAutoRegister.registerModulesStub1(context, processName);
                    break;
                }
                case 1: {
                    GlobalModuleAutoRegister.registerModulesStub2(context, processName);
                    break;
                }
                case 2: {
                    GlobalModuleAutoRegister.registerModulesStub3(context, processName);
                    break;
                }
                default: {
                    // nothing
                    break;
                }
            }
        } finally {
            // This sits in finally so a throwing stub still releases the waiting caller; the
            // exception then propagates out of run.
            latch.countDown();
        }
    }
}
