/*
 * Delayed check that ActivityMonitor schedules after a pause. It reports background only if the
 * app is still visible and no resume has cleared isPaused in the meantime.
 */
package com.iqiyi.snap.common.activity;

class PendingBackgroundCheck implements Runnable {
    final ActivityMonitor monitor;

    PendingBackgroundCheck(ActivityMonitor monitor) {
        this.monitor = monitor;
    }


    @Override
    public void run() {
        if (monitor.isVisible && monitor.isPaused) {
            monitor.isVisible = false;
            monitor.notifyBecameBackground();
        }
    }
}
