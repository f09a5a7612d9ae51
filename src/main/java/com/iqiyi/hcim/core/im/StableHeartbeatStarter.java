/*
 * Runnable that starts the stable heartbeat through HeartbeatConfig's static entry point on
 * whichever thread executes it.
 */
package com.iqiyi.hcim.core.im;

import app.im.runtime.HeartbeatConfig;

class StableHeartbeatStarter implements Runnable {

    final HeartbeatManager heartbeatManager;

    StableHeartbeatStarter(HeartbeatManager heartbeatManager) {
        this.heartbeatManager = heartbeatManager;
    }

    @Override
    public void run() {
        HeartbeatConfig.startStableHeartbeat();
    }
}
