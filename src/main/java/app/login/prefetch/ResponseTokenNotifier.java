/*
 * Runnable posted by ResponseTokenCallback that delivers the token to the caller's callback,
 * skipping delivery when no callback was given.
 */
package app.login.prefetch;

class ResponseTokenNotifier implements Runnable {
	final ResponseTokenCallback owner;
	final String token;

    ResponseTokenNotifier(ResponseTokenCallback responseTokenCallback, String string) {
		owner = responseTokenCallback;
		token = string;
	}

	@Override
	public void run() {
		if (owner.callback != null) {
			owner.callback.onSuccess(token);
		}
	}

}
