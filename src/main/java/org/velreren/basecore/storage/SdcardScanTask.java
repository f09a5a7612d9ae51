/*
 * Runnable that renames its thread, lowers it to background priority and then runs
 * SdcardScanner.scan with the context it was given.
 */
package org.velreren.basecore.storage;

import android.content.Context;

final class SdcardScanTask implements Runnable {
    final Context context;

    SdcardScanTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Thread.currentThread().setName("sdcard-scan");
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        SdcardScanner.scan(context);
    }
}
