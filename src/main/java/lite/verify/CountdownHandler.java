/*
 * Handler that drives a 60-second resend countdown: message 1 ticks once per second and
 * reschedules itself, and message 2 resets the count and ends the countdown. The listener is held
 * through a weak reference.
 */
package lite.verify;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {
    private int countdown = 60;
    /**
     * A weak reference, so a pending delayed message does not keep the listener reachable.
     */
    private WeakReference<CountdownListener> listener;

    public CountdownHandler(CountdownListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (countdown > 0) {
                    if (listener.get() != null) {
                        // Pre-decrement: the first tick reports 59 and the last reports 0; the
                        // next message 1 then finds countdown at 0 and calls onFinish.
                        listener.get().onTick(--countdown);
                        // Rescheduling happens only while the listener is alive; once it is gone,
                        // the chain stops with countdown left at its current value.
                        sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    if (listener.get() != null) {
                        listener.get().onFinish();
                    }
                    // Reset after finishing, so the next message 1 starts again from 60.
                    countdown = 60;
                }
                break;
            case 2:
                countdown = 60;
                // Dropping the queued tick stops the countdown at once.
                this.removeMessages(1);
                if (listener.get() != null) {
                    listener.get().onFinish();
                }
                break;
        }
        super.handleMessage(msg);
    }

    public interface CountdownListener {

        void onTick(int sec);

        void onFinish();
    }
}
