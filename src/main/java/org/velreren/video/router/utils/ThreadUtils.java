package org.velreren.video.router.utils;

/**
 * Runs the router's background work on the host's pool, or on a new thread of its own.
 */
public class ThreadUtils {

    public interface IThreadPool {
        void execute(Runnable task, String name);
    }

    private static IThreadPool sThreadPool;

    public static void setThreadPool(IThreadPool pool) {
        sThreadPool = pool;
    }

    public static void execute(Runnable task, String name) {
        IThreadPool pool = sThreadPool;
        if (pool != null) {
            pool.execute(task, name);
        } else {
            new Thread(task, name).start();
        }
    }
}
