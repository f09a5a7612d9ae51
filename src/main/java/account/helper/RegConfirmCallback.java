/*
 * Handles the registration-confirm reply. Each reply's status, and each network error, is recorded
 * under the "user_reg_confirm.action" page name. On "A00000", data.authcookie is stored as the
 * session's login UUID and onSuccess is called. Other codes go first to helper.handleLoginResult
 * with the account and the whole response, and then to onError.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.login.LoginSession;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import passport.http.HttpCallback;

class RegConfirmCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final LoginCallback callback;
	/**
	 * Account identifier passed through to handleLoginResult on failure.
	 */
	final String account;

	RegConfirmCallback(LoginHelper helper, LoginCallback callback, String account)
	{
		this.helper = helper;
		this.callback = callback;
		this.account = account;
	}

	@Override
	public void onError(Object error)
	{
		if (callback != null)
		{
			callback.onFailure();
		}

		PingbackErrorReporter.reportErrorWithPage("", error, "user_reg_confirm.action");
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		String code = response.optString("code");
		String msg = response.optString("msg");
		PingbackInfo.getInstance().recordStatus(code, msg, "user_reg_confirm.action");
		if ("A00000".equals(code))
		{
			JSONObject data = response.optJSONObject("data");
			// With no data object, an empty string is stored as the UUID.
			String authcookie = data != null ? data.optString("authcookie") : "";
			LoginSession.getInstance().setLoginUuid(authcookie);
			if (callback != null)
			{
				callback.onSuccess();
			}
		}
		else
		{
			helper.handleLoginResult(account, "user_reg_confirm.action", code, msg, response);
			if (callback != null)
			{
				callback.onError(code, msg);
			}
		}
	}
}
