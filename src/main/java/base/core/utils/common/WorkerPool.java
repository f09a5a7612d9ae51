/*
 * Lazily creates one cached thread pool that all callers share.
 */
package base.core.utils.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for short background work.
 */
public class WorkerPool {

    private static ExecutorService executor;

    /**
     * Synchronized so that concurrent first calls cannot create two pools.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
