/*
 * Runnable posted by ResultTokenCallback that calls the caller's onSuccess with the token only
 * when a callback was given.
 */
package app.login.prefetch;

class ResultTokenNotifier implements Runnable {
	final ResultTokenCallback owner;
	final String token;

    ResultTokenNotifier(ResultTokenCallback resultTokenCallback, String string) {
		owner = resultTokenCallback;
		token = string;
	}

	@Override
	public void run() {
		if (owner.callback != null) {
			owner.callback.onSuccess(token);
		}
	}
}
