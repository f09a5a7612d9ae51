package com.iqiyi.snap.common.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted and delayed work on the main thread, whichever thread creates it; owners drop their
 * pending work with removeCallbacksAndMessages(null) when their view goes away.
 */
public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }
}
