/*
 * Queues each DbTask on one shared background thread, so tasks never overlap and run in the order
 * they were submitted. When a task has a callback, it is then posted to the main looper.
 */
package org.velreren.basecore.db;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database tasks one after another on a single background thread, in the order given.
 */
public class DbTaskExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(final DbTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A RuntimeException is logged and swallowed so the single worker keeps
                    // serving later tasks. The callback is still posted after a failure, so
                    // onFinished does not mean the work succeeded.
                    task.doInBackground();
                } catch (RuntimeException e) {
                    Log.e("DbTaskExecutor", "db task failed", e);
                }
                if (task.callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.callback.onFinished();
                        }
                    });
                }
            }
        });
    }
}
