/*
 * Repeats a callback at a fixed interval on the looper of the thread that built it. Each tick runs
 * the callback and then posts a TimerTick to run again after the interval. stop only clears the
 * flag, so the next posted tick sees it and ends the chain.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

public class FrameTimer {

    private Handler handler = null;
    private TickListener callback = null;
    private int interval = 100;
    private boolean running = false;

    public FrameTimer(TickListener callback) {
        this.callback = callback;
        handler = new Handler(Looper.myLooper());
    }

    final void scheduleTick() {
        if (!running) {
            return;
        }

        callback.onTick();
        handler.postDelayed(new TimerTick(this), interval);
    }

    public void stop() {
        running = false;
    }

    public boolean start(int ms) {
        // Rejects an interval of zero or less, or a missing callback, and reports false without
        // ticking.
        if (ms <= 0 || callback == null) {
            return false;
        }

        interval = ms;
        running = true;
        scheduleTick();
        return true;
    }

    public interface TickListener {
        void onTick();
    }
}
