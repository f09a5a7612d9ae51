/*
 * Thread pool that records when its queue runs empty after a task, setting an idle flag and waking
 * any threads waiting on its lock.
 */
package org.velreren.basecore.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IdleAwareThreadPool extends ThreadPoolExecutor {

    private boolean idle = false;

    private Object lock = new Object();

    public IdleAwareThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // mark the pool idle and wake waiters once the queue is drained
        synchronized(lock) {
            // The check runs under the lock so waiters see the flag change together with
            // notifyAll. While a task is still queued, the flag is left unchanged.
            if (this.getQueue().size() == 0) {
                idle = true;
                lock.notifyAll();
            }
        }
    }
}
