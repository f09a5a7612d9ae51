/*
 * Handles tasks that the DefaultThreadPool executor refuses by logging a warning. The rejected
 * Runnable is neither run here nor rethrown, so the caller sees no error.
 */
package org.velreren.video.module.utils;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class DefaultRejectedHandler implements RejectedExecutionHandler {

    final ThreadUtils.DefaultThreadPool pool;

    DefaultRejectedHandler(ThreadUtils.DefaultThreadPool pool) {
        this.pool = pool;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogUtils.w("DefaultThreadPool", "rejectedExecution");
    }
}
