/*
 * Handles the server reply to an authorization-type query. The reply code is always saved to
 * preferences and the data.auth_type value is always handed to the helper, whatever the outcome.
 * Fingerprint is marked registered, with success reported, only when the code is "A00000" and the
 * device supports fingerprint. Any other code, an unsupported device, or a network error clears
 * the registered flag.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.thirdparty.finger.FingerKeystoreHelper;
import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;
import passport.http.HttpCallback;
import auth.util.JsonUtil;
import auth.util.PassportPreferences;

/**
 * 获取授权类型
 */
class AuthTypeCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;

	AuthTypeCallback(LoginHelper helper, LoginCallback callback)
	{
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onError(Object error)
	{
		FingerLoginHelper.setFingerRegistered(false);
		helper.notifyComplete(callback);
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		String code = JsonUtil.getStringOrEmpty(response, "code");
		String msg = JsonUtil.getStringOrEmpty(response, "msg");

		JSONObject data = JsonUtil.getJsonObject(response, "data");
		int state = JsonUtil.getIntOrZero(data, "auth_type");

		PassportPreferences.setFingerCheckCode(code);
		helper.setFingerState(state);

		// The fingerprint-support check runs only after the code matches, so a matching code on a
		// device without support still takes the failure path.
		if ("A00000".equals(code) && FingerKeystoreHelper.isFingerSupported())
		{
			FingerLoginHelper.setFingerRegistered(true);
			helper.notifySuccess(callback);
		}
		else
		{
			FingerLoginHelper.setFingerRegistered(false);
			helper.notifyFailure(callback, code, msg);
		}
	}
}
