/*
 * Wraps a toast so that running this later cancels that toast.
 */
package com.iqiyi.snap.common.widget;

class CancelRunnable implements Runnable {
    final ReflectiveToast target;

    CancelRunnable(ReflectiveToast toast) {
        target = toast;
    }

    @Override
    public void run() {
        target.cancel();
    }
}
