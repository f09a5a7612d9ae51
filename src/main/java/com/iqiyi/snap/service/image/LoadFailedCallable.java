/*
 * Reports a failed decode: when called, it passes the DecodeTask's url and tag, along with the
 * caught exception, to the task's LoadListener. If no listener was given it skips the call, and it
 * returns null because its type is Void.
 */
package com.iqiyi.snap.service.image;

import java.util.concurrent.Callable;

class LoadFailedCallable implements Callable<Void> {

    final DecodeTask task;
    final Exception exception;

    LoadFailedCallable(DecodeTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public Void call() {
        if (task.callback != null) {
            task.callback.onException(task.url, task.tag, exception);
        }
        return null;
    }
}
