/*
 * Handles the reply to a challenge check and updates the fingerprint flags. The reporter receives
 * every code and message first. On "A00000" the finger type is set to 3 and success is signalled;
 * any other code sends a failure pingback and reports failure. A network error clears the
 * registered flag, notifies completion and reports the error.
 */
package account.helper;

import org.json.JSONObject;

import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackSender;
import app.passport.lib.api.util.KeystoreReporter;
import passport.http.HttpCallback;
import auth.util.JsonUtil;
import auth.util.PassportPreferences;

class ChallengeCheckCallback implements HttpCallback<JSONObject>
{
	final LoginHelper helper;
	final KeystoreReporter listener;
	final LoginCallback callback;

	ChallengeCheckCallback(LoginHelper helper, KeystoreReporter listener, LoginCallback callback)
	{
		this.helper = helper;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void onError(Object error)
	{
		FingerLoginHelper.setFingerRegistered(false);

		helper.notifyComplete(callback);

		PingbackErrorReporter.reportError("", error);
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		String code = JsonUtil.getStringOrEmpty(response, "code");
		String msg = JsonUtil.getStringOrEmpty(response, "msg");
		listener.onResult(code, msg);

		if ("A00000".equals(code))
		{
			PingbackSender.sendVerifySuccess("");

			PassportPreferences.setFingerType(3);

			helper.notifySuccess(callback);

			// The flag is set only after notifySuccess returns, so anything run synchronously
			// inside notifySuccess still sees the earlier value. On failure the order is reversed:
			// the flag is cleared before notifyFailure.
			FingerLoginHelper.setFingerRegistered(true);
		}
		else
		{
			PingbackSender.sendVerifyFailed("", code, msg);

			FingerLoginHelper.setFingerRegistered(false);
			helper.notifyFailure(callback, code, msg);
		}
	}
}
