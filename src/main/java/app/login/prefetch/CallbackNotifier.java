/*
 * Wraps a single delivery of a token to a Callback's onSuccess as a Runnable, so the delivery can
 * be posted and run later.
 */
package app.login.prefetch;

import org.velreren.video.module.icommunication.Callback;

class CallbackNotifier implements Runnable {
	final MobileLoginHelper owner;
	final Callback callback;
	final String token;

    CallbackNotifier(MobileLoginHelper mobileLoginManager, Callback callback, String str) {
		owner = mobileLoginManager;
		this.callback = callback;
		token = str;
	}

	@Override
	public void run() {
		callback.onSuccess(token);
	}

}
