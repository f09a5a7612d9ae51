/*
 * Moves the shared heartbeat state on a background-unlock event, holding STATE_LOCK so the read
 * and the transition happen as one step.
 */
package app.im.runtime;

import im.util.ImLog;

final class HeartbeatBackgroundUnlockTask implements Runnable {
    @Override
    public final void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            ImLog.logDebug("HeartbeatState onBackgroundUnlock.");
            // SEC_ACTIVE goes to ACTIVE, IDLE, EXPLORE and STABLE go to SEC_ACTIVE, and any other
            // state is left as it is.
            switch (HeartbeatState.state) {
                case SEC_ACTIVE:
                    HeartbeatState.transition(HeartbeatState.ACTIVE);
                    break;
                case IDLE:
                case EXPLORE:
                case STABLE:
                    HeartbeatState.transition(HeartbeatState.SEC_ACTIVE);
                default:
                    break;
            }
        }
    }
}
