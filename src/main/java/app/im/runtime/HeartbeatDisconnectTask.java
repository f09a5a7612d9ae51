/*
 * Runnable that moves the heartbeat state to IDLE under the shared state lock, whatever the
 * current state is.
 */
package app.im.runtime;

import im.util.ImLog;

final class HeartbeatDisconnectTask implements Runnable {

	@Override
	public void run() {
		// 检查状态，状态转换
		synchronized (HeartbeatState.STATE_LOCK) {
			ImLog.logDebug("HeartbeatState onNetworkDisconnected.");
			// 任意状态都变成IDLE
			HeartbeatState.transition(HeartbeatState.IDLE);
		}
	}
}
