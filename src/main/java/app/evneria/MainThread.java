/*
 * Static wrappers around one Handler bound to the main looper: post and postDelayed queue the
 * runnable there, and remove drops its pending posts that have not yet run.
 */
package app.evneria;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
final class MainThread {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        handler.post(runnable);
    }

    static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    static void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    private MainThread() {
    }
}
