/*
 * Thread factory that gives every thread it creates the same fixed name.
 */
package org.velreren.basecore.storage;

import java.util.concurrent.ThreadFactory;

final class ScanThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "startScanSdcardTask");
    }
}
