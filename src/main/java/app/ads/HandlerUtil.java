/*
 * Posts a non-null runnable after a delay on the calling thread's looper.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * 用于使handler以当前线程的looper作为自己的looper
 */

public class HandlerUtil {

    /**
     * 延迟执行
     */
    public static void postDelayed(Runnable runnable, long time) {
        if (runnable != null) {
            new Handler(Looper.myLooper()).postDelayed(runnable, time);
        }
    }
}
