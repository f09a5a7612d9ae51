/*
 * Handles a refresh-token reply. On "A00000" with a data object, data.refreshToken is stored as
 * the verify key and onSuccess is called. Every other case, including "A00000" without data, ends
 * in helper.notifyFailure.
 */
package account.helper;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.JsonUtil;

/**
 * 获取 refreshToken
 */
class RefreshTokenCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;

	RefreshTokenCallback(LoginHelper helper,LoginCallback callback)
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
	public void onSuccess(JSONObject response)
	{
		String code = JsonUtil.getStringOrEmpty(response, "code");
		String msg = JsonUtil.getStringOrEmpty(response, "msg");

		if ("A00000".equals(code))
		{
			JSONObject data = JsonUtil.getJsonObject(response, "data");
			if (data != null)
			{
				String refreshToken = JsonUtil.getStringOrEmpty(data, "refreshToken");

				// The key is written on the LoginHelper singleton, not on the helper field passed
				// to the constructor.
				LoginHelper.getInstance().setVerifyKey(refreshToken);

				if (callback != null)
				{
					callback.onSuccess();
				}

				// Returning here keeps the success path from falling through to notifyFailure.
				return;
			}
		}

        helper.notifyFailure(callback, code, msg);
	}
}
