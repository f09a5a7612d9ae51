/*
 * Runnable that, holding the shared state lock, leaves the heartbeat state alone unless it is
 * IDLE. From IDLE it moves to ACTIVE when the app runs in the foreground, otherwise to SEC_ACTIVE.
 */
package app.im.runtime;

import com.iqiyi.hcim.core.im.ImSdk;

import im.util.HcTools;
import im.util.ImLog;

final class HeartbeatLoginTask implements Runnable {

	private void applyLoginState() {
		HeartbeatState nextState;
		if (HcTools.isRunningForeground(ImSdk.INSTANCE.getContext())) {
			nextState = HeartbeatState.ACTIVE;
		} else {
			nextState = HeartbeatState.SEC_ACTIVE;
		}
		HeartbeatState.transition(nextState);
	}

	@Override
	public void run() {
		// 检查状态，状态转换
		synchronized (HeartbeatState.STATE_LOCK) {
			ImLog.logDebug("HeartbeatState onLoginSuccess.");
			switch (HeartbeatState.state) {
				case IDLE:
					applyLoginState();
					break;
				default:
					// do nothing...
					break;
			}
		}
	}
}
