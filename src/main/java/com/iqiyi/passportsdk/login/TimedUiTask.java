package com.iqiyi.passportsdk.login;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Holds the UI weakly so a pending task does not keep that UI alive. Set as the session's login
 * callback, a login success runs it while it is still due.
 */
public abstract class TimedUiTask<UI> implements ResultCallback<Object> {

    private WeakReference<UI> ui;
    private long timeout;
    private long startTime;

    public TimedUiTask() {
        this(null);
    }

    public TimedUiTask(UI ui) {
        this(ui, 0);
    }

    public TimedUiTask(UI ui, long timeout) {
        if (ui != null) {
            this.ui = new WeakReference<>(ui);
        }
        // A timeout of zero or less means no deadline. The clock starts only when the timeout is
        // positive.
        if (timeout > 0) {
            this.timeout = timeout;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public void runIfDue() {
        // Uses a monotonic clock. With a 5000 ms timeout started at 1000, a call at 5999 runs and
        // a call at 6000 is skipped. onTimeout is not called from here.
        if (timeout <= 0 || SystemClock.elapsedRealtime() - startTime < timeout) {
            execute();
        }
    }

    public abstract void execute();

    @Override
    public void onSuccess(Object result) {
        runIfDue();
    }

    public void onTimeout() {}
}
