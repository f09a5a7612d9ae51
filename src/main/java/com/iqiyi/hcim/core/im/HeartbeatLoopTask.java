/*
 * Runs one tick of the heartbeat loop against the shared HeartbeatManager. On each run it compares
 * the period last stored in the manager with the current HeartbeatConfig value. A change
 * reschedules the loop and skips this tick; otherwise it sends a heartbeat and reports the tick.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;

import app.im.runtime.HeartbeatConfig;
import im.util.ImLog;

class HeartbeatLoopTask implements Runnable {

    final HeartbeatManager heartbeatManager;

    HeartbeatLoopTask(HeartbeatManager heartbeatManager) {
        this.heartbeatManager = heartbeatManager;
    }

    @Override
    public void run() {
        try {
            HeartbeatConfig heartbeatConfig = HeartbeatConfig.getInstance();
            // Stores the new period before rescheduling with a zero first delay, so the next run
            // sees matching values and sends normally.
            if (heartbeatManager.lastHeartbeatPeriod != heartbeatConfig.getHeartbeatPeriod()) {
                heartbeatManager.lastHeartbeatPeriod = heartbeatConfig.getHeartbeatPeriod();
                heartbeatManager.rescheduleDynamicHeartbeat(
                        0L, heartbeatConfig.getHeartbeatPeriod()
                );
                return;
            }
            Context context = ImSdk.INSTANCE.getContext();
            heartbeatManager.sendHeartbeat(context);
            heartbeatManager.onHeartbeatTick();
        } catch (Exception e) {
            ImLog.logThrowableLocation("HCPing startHeartbeatLoop", e);
        }
    }
}
