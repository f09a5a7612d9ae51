/*
 * Bridge handler that ignores its argument and posts EnableChromeDebugRunnable to the main thread.
 * It replies before that runnable has run.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Handler;
import android.os.Looper;

final class EnableChromeDebugHandler implements BridgeRegistry.BridgeHandler {

    @Override
    public String handle(String js) {
        final Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new EnableChromeDebugRunnable(this));
        return "QYWebRemoteDebug opened";
    }
}
