/*
 * One process-wide pool, reached through instance(), runs the library's background tasks on
 * threads named NetExecutorPool-1, NetExecutorPool-2 and so on.
 */
package app.net.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The network library's shared pool for background work (dns prefetches and the like): up to four
 * threads, which end after 30 s idle.
 */
public class ExecutorPool {

    private static final ExecutorPool INSTANCE = new ExecutorPool();

    private final ThreadPoolExecutor executor;

    private ExecutorPool() {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum sizes are equal and the queue has no bound, so a fifth task waits in
        // the queue rather than starting a thread or being refused.
        executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "NetExecutorPool-" + count.incrementAndGet());
                        // Daemon threads do not keep the JVM alive at exit.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Without this, core threads would never end; with it they end when idle and are made
        // again for the next task.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ExecutorPool instance() {
        return INSTANCE;
    }

    public Executor executor() {
        return executor;
    }
}
