/*
 * Runs one heartbeat round: it sends a heartbeat using the SDK context, then reports the tick to
 * the shared HeartbeatManager.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;

class ReloginTask implements Runnable {

    final HeartbeatManager heartbeatManager;

    ReloginTask(HeartbeatManager heartbeatManager) {
        this.heartbeatManager = heartbeatManager;
    }

    @Override
    public void run() {
        Context context = ImSdk.INSTANCE.getContext();
        heartbeatManager.sendHeartbeat(context);
        heartbeatManager.onHeartbeatTick();
    }
}
