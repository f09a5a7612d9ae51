package org.velreren.basecore.image.legacy;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool of the legacy loader. While a LoadTask with a url key runs, it is listed in the
 * shared pending map under that url.
 */
class LoaderExecutor extends ThreadPoolExecutor {

    private final Map<String, LoadTask> pendingTasks;

    LoaderExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                   RejectedExecutionHandler handler, Map<String, LoadTask> pendingTasks) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.pendingTasks = pendingTasks;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof LoadTask && ((LoadTask) r).getKey() instanceof String) {
            synchronized (pendingTasks) {
                pendingTasks.put((String) ((LoadTask) r).getKey(), (LoadTask) r);
            }
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (r instanceof LoadTask && ((LoadTask) r).getKey() instanceof String) {
            synchronized (pendingTasks) {
                // A later task for the same url may have replaced this one.
                if (pendingTasks.get(((LoadTask) r).getKey()) == r) {
                    pendingTasks.remove(((LoadTask) r).getKey());
                }
            }
        }
    }
}
