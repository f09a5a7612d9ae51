/*
 * Sends background work through one static, replaceable IThreadPool. The static execute methods
 * forward to a DefaultThreadPool unless setThreadPool has installed another pool.
 * DefaultThreadPool wraps a ScheduledThreadPoolExecutor, and both its thread factory and its
 * rejection handler receive the pool itself.
 */
package org.velreren.video.module.utils;

import android.support.annotation.Keep;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utils that help you switch thread
 */
@Keep
public class ThreadUtils {
    private static IThreadPool sThreadPool = new DefaultThreadPool();

    private ThreadUtils() {
    }

    /**
     * Runs the runnable after delayIn milliseconds. The tag is passed on, but DefaultThreadPool
     * does not read it.
     */
    public static void execute(Runnable runnable, long delayIn, String tag) {
        sThreadPool.execute(runnable, delayIn, tag);
    }

    public static void execute(Runnable runnable, String tag) {
        sThreadPool.execute(runnable, tag);
    }

    /**
     * A null argument is ignored and the current pool stays in place, so sThreadPool is never
     * null.
     */
    public static void setThreadPool(IThreadPool threadPool) {
        if (threadPool != null) {
            sThreadPool = threadPool;
        }
    }

    @Keep
    public interface IThreadPool {

        void execute(Runnable r, long delay, String tag);

        void execute(Runnable r, String tag);
    }

    @Keep
    public static class DefaultThreadPool implements IThreadPool {
        private final ScheduledThreadPoolExecutor mExecutor;
        final AtomicInteger index;

        public DefaultThreadPool() {
            // The counter starts at 1, so the first worker is named DefaultThreadPool#1 and the
            // second #2.
            index = new AtomicInteger(1);
            // With zero core threads, a worker is started only once a task is submitted. The
            // factory and handler both take this pool, so index must already be set.
            mExecutor = new ScheduledThreadPoolExecutor(
                    /*corePoolSize*/0,
                    new DefaultThreadFactory(this),
                    new DefaultRejectedHandler(this)
            );
        }

        @Override
        public void execute(Runnable r, long delay, String tag) {
            // The delay is read as milliseconds; a delay of 0 schedules the task to run as soon as
            // possible.
            mExecutor.schedule(r, delay, TimeUnit.MILLISECONDS);
        }

        @Override
        public void execute(Runnable r, String tag) {
            mExecutor.execute(r);
        }
    }
}
