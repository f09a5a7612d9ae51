/*
 * On screen off, moves the shared heartbeat state from ACTIVE to SEC_ACTIVE under STATE_LOCK;
 * every other state stays unchanged.
 */
package app.im.runtime;

import im.util.ImLog;

final class HeartbeatScreenOffTask implements Runnable {
    @Override
    public final void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            ImLog.logDebug("HeartbeatState onScreenOff.");
            switch (HeartbeatState.state) {
                case ACTIVE:
                    HeartbeatState.transition(HeartbeatState.SEC_ACTIVE);
                    break;
                default:
                    break;
            }
        }
    }
}
