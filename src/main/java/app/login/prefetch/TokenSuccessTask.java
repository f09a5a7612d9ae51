/*
 * Runnable that TokenCallback builds for method 1; it passes the token to the caller's callback
 * through onSuccess and skips the call when that callback is null.
 */
package app.login.prefetch;

import org.velreren.video.module.icommunication.Callback;

class TokenSuccessTask implements Runnable {
	final TokenCallback owner;
	final String token;

	TokenSuccessTask(TokenCallback owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	@Override
	public void run() {
		Callback callback = owner.callback;
		if (callback != null) {
			callback.onSuccess(token);
		}
	}
}
