/*
 * Turns the reply of a keystore fingerprint-off request into a helper notification. "A00000" gives
 * notifySuccess; any other code gives notifyFailure with the reply's code and message. The message
 * is used only on that failure path.
 */
package account.helper;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.JsonUtil;

/**
 * Same flow as LoginFingerOnCallback: notifyComplete on network error.
 */
class KeystoreFingerOffCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;

	KeystoreFingerOffCallback(LoginHelper helper, LoginCallback callback)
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
