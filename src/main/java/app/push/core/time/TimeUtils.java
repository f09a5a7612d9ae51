package app.push.core.time;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

/**
 * Time helpers of the push channel.
 */
public class TimeUtils {

    private static final long LOAD_ELAPSED = SystemClock.elapsedRealtime();

    /**
     * How long this process has been running, in milliseconds. Before API 24 the count starts when
     * this class was first used.
     */
    public static long getDurationMillis(Context context) {
        long start = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Process.getStartElapsedRealtime() : LOAD_ELAPSED;
        return Math.max(0L, SystemClock.elapsedRealtime() - start);
    }
}
