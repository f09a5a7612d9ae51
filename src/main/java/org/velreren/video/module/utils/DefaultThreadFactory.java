/*
 * Names each new pool thread DefaultThreadPool#N. N is taken from the owning pool's shared
 * counter, which starts at 1.
 */
package org.velreren.video.module.utils;

import java.util.concurrent.ThreadFactory;

class DefaultThreadFactory implements ThreadFactory {
    final ThreadUtils.DefaultThreadPool pool;

    DefaultThreadFactory(ThreadUtils.DefaultThreadPool pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "DefaultThreadPool#" + pool.index.getAndIncrement());
    }
}
