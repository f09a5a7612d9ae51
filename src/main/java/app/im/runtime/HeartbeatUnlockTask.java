/*
 * Runnable that, under the shared state lock, moves SEC_ACTIVE, EXPLORE, STABLE or IDLE to ACTIVE;
 * any other state, ACTIVE included, stays as it is.
 */
package app.im.runtime;

import im.util.ImLog;

final class HeartbeatUnlockTask implements Runnable {

	@Override
	public void run() {
		// 检查状态，状态转换
		synchronized (HeartbeatState.STATE_LOCK) {
			ImLog.logDebug("HeartbeatState onForegroundUnlock.");
			switch (HeartbeatState.state) {
				case SEC_ACTIVE:
				case EXPLORE:
				case STABLE:
				case IDLE:
					HeartbeatState.transition(HeartbeatState.ACTIVE);
					break;
				default:
					// do nothing...
					break;
			}
		}
	}
}
