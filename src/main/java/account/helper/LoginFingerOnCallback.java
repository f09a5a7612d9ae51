/*
 * Maps the reply of a fingerprint-on login request to the helper. "A00000" calls notifySuccess,
 * any other code calls notifyFailure with that code and message, and a network error calls
 * notifyComplete.
 */
package account.helper;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.JsonUtil;

class LoginFingerOnCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;

	LoginFingerOnCallback(LoginHelper helper, LoginCallback callback)
	{
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onError(Object error)
	{
		helper.notifyComplete(callback);
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		String code = JsonUtil.getStringOrEmpty(response, "code");
		String msg = JsonUtil.getStringOrEmpty(response, "msg");

		if ("A00000".equals(code))
		{
			helper.notifySuccess(callback);
		}
		else
		{
			helper.notifyFailure(callback, code, msg);
		}
	}
}
