/*
 * Creates the worker threads for one ThreadPool, naming each with the pool name, an underscore and
 * the current milliseconds, and applying the pool's priority.
 */
package app.threadpool;

import app.system.SystemInfoService;

import java.util.concurrent.ThreadFactory;

class PoolThreadFactory implements ThreadFactory {

    final ThreadPool pool;
    final int priority;

    PoolThreadFactory(ThreadPool pool, int priority) {
        this.pool = pool;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, pool.getName() + "_" + SystemInfoService.getInstance().currentTimeMillis());
        t.setPriority(priority);
        return t;
    }

}
