/*
 * Runs the wrapped Runnable. SystemUtil.runInBackground hands it to a new thread.
 */
package com.iqiyi.snap.utils;

final class RunnableWrapper implements Runnable {
    final Runnable runnable;


    RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }


    public void run() {
        this.runnable.run();
    }
}
