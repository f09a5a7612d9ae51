/*
 * Runnable that reports a failed prefetch by calling onFail(null); onPrefetchComplete creates it
 * only when the callback is not null.
 */
package app.login.prefetch;

import org.velreren.video.module.icommunication.Callback;

class PrefetchFailTask implements Runnable {
	final MobileLoginHelper owner;
	final Callback callback;

	PrefetchFailTask(MobileLoginHelper owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onFail(null);
	}
}
