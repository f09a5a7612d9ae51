/*
 * Runnable that, under the shared state lock, moves EXPLORE or STABLE to SEC_ACTIVE when a message
 * arrives; any other state is kept.
 */
package app.im.runtime;

import im.util.ImLog;

final class HeartbeatMessageTask implements Runnable {

	@Override
	public void run() {
		// 检查状态，状态转换
		synchronized (HeartbeatState.STATE_LOCK) {
			ImLog.logDebug("HeartbeatState onMessageReceived.");
			switch (HeartbeatState.state) {
				case EXPLORE:
				case STABLE:
					HeartbeatState.transition(HeartbeatState.SEC_ACTIVE);
					break;
				default:
					break;
			}
		}
	}
}
