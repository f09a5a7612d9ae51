/*
 * Hands the raw string reply, unparsed, to helper.handleCheckResult with the callback; a network
 * error calls onFailure when a callback is set.
 */
package account.helper;

import passport.http.HttpCallback;

class ProcessCallback implements HttpCallback<String>
{
	final LoginHelper helper;
	final LoginCallback callback;

	ProcessCallback(LoginHelper helper, LoginCallback callback)
	{
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onError(Object error)
	{
		if (callback != null)
		{
			callback.onFailure();
		}
	}

	@Override
	public void onSuccess(String response)
	{
		helper.handleCheckResult(response, callback);
	}
}
