/*
 * Handles a phone-verification reply. The status is always recorded under "verify.action". On
 * "A00000", the verifyPhoneResult fields are copied into a new AccountInfo, which is stored in the
 * login session before onSuccess. On "P00223" with a nested step code "G00000" and a nested auth
 * object, an AuthInfo2 is stored and its token becomes the verify key. Every path other than
 * "A00000", including that stored one, ends in onError.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.AccountInfo;
import com.iqiyi.passportsdk.login.LoginSession;
import app.passport.settings.PingbackInfo;
import passport.http.HttpCallback;
import auth.util.JsonUtil;

class VerifyPhoneCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;

	VerifyPhoneCallback(LoginHelper helper, LoginCallback callback)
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

		PingbackInfo.getInstance().recordResult(error, "verify.action");
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		String code = JsonUtil.getStringOrEmpty(response, "code");
		String msg = JsonUtil.getStringOrEmpty(response, "msg");

		PingbackInfo.getInstance().recordStatus(code, msg, "verify.action");

		if ("A00000".equals(code))
		{
			JSONObject data = JsonUtil.getJsonObject(response, "data");
			JSONObject result = JsonUtil.getJsonObject(data, "verifyPhoneResult");

			AccountInfo verifyInfo = new AccountInfo();
			verifyInfo.newUser = JsonUtil.getIntOrZero(result, "newUser");
			verifyInfo.toBind = JsonUtil.getIntOrZero(result, "toBind");
			verifyInfo.bindType = JsonUtil.getIntOrZero(result, "bind_type");
			verifyInfo.name = JsonUtil.getStringOrEmpty(result, "name");
			verifyInfo.notAllowBindOld = JsonUtil.getIntOrZero(result, "notAllowBindOld");
			verifyInfo.accountType = JsonUtil.getStringOrEmpty(result, "accoutType");

			LoginSession.getInstance().setAccountInfo(verifyInfo);

			if (callback != null)
			{
				callback.onSuccess();
			}

			// The return keeps the shared onError call below from running after success.
			return;
		}
		else if ("P00223".equals(code))
		{
			JSONObject data = JsonUtil.getJsonObject(response, "data");
			String stepCode = JsonUtil.getStringOrEmpty(data, "code");
			// Only this exact pair is handled. A "P00223" reply with any other nested code leaves
			// the session untouched.
			if (data != null && "G00000".equals(stepCode))
			{
				JSONObject authInfo = JsonUtil.getJsonObject(data, "data");
				if (authInfo != null)
				{
					AuthInfo2 info = new AuthInfo2();
					info.setLevel(authInfo.optInt("level"));
					info.setAuthType(authInfo.optInt("auth_type"));
					String token = authInfo.optString("token");
					info.setToken(token);

					// The token is read back through the getter, so the verify key matches what
					// AuthInfo2 stores.
					LoginHelper.getInstance().setVerifyKey(info.getToken());
					LoginSession.getInstance().setAuthInfo(info);
					// The code is replaced only after the auth info is stored. For example, P00223
					// with a nested G00000 and auth data gives onError("G00000", msg), while
					// P00223 without nested auth data gives onError("P00223", msg).
					code = stepCode;
				}
			}
		}

		if (callback != null)
		{
			callback.onError(code, msg);
		}
	}
}
