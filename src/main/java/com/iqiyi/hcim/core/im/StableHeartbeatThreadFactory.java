/*
 * Creates every thread for its executor with the fixed name "stable-heartbeat", so those threads
 * are easy to pick out in dumps.
 */
package com.iqiyi.hcim.core.im;

import java.util.concurrent.ThreadFactory;

class StableHeartbeatThreadFactory implements ThreadFactory {

    final HeartbeatManager heartbeatManager;

    StableHeartbeatThreadFactory(HeartbeatManager heartbeatManager) {
        this.heartbeatManager = heartbeatManager;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "stable-heartbeat");
    }
}
