package app.im.runtime;

import im.util.ImLog;

/**
 * On background unlock, SEC_ACTIVE steps up to ACTIVE; IDLE, EXPLORE and STABLE step to
 * SEC_ACTIVE; other states stay unchanged.
 */
final class HeartbeatUnlockTask2 implements Runnable {
    @Override
    public final void run() {
        synchronized (HeartbeatConfig.STATE_LOCK) {
            ImLog.logDebug("HeartbeatState onBackgroundUnlock.");
            switch (HeartbeatConfig.state) {
                case SEC_ACTIVE:
                    HeartbeatConfig.setState(HeartbeatConfig.ACTIVE);
                    break;
                case IDLE:
                case EXPLORE:
                case STABLE:
                    HeartbeatConfig.setState(HeartbeatConfig.SEC_ACTIVE);
                default:
                    break;
            }
        }
    }
}
