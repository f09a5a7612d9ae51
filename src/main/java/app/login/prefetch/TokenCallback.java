/*
 * Callback that MobileLoginHelper.authorizeCmcc passes to CmccHelper.loginAuth2. It reads the
 * token field from the JSON result and routes it by method. Method 1 hands the token to the
 * original callback through a TokenSuccessTask. Every other method sends it to the presenter
 * through notifyAuthorizeResult, together with the start time for logging.
 */
package app.login.prefetch;

import app.passport.settings.StringUtils;
import auth.util.JsonUtil;
import auth.util.LogBuffer;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class TokenCallback extends Callback<JSONObject> {
	final MobileLoginHelper owner;
	final int method;
	final Callback callback;
	final LoginUiCallback presenter;
	final long startTime;

	TokenCallback(MobileLoginHelper owner, int method, Callback callback, LoginUiCallback presenter, long startTime) {
		this.owner = owner;
		this.method = method;
		this.callback = callback;
		this.presenter = presenter;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(JSONObject result) {
		LogBuffer.logInfo("PsdkMobileLogin--->", result == null ? "token result is null" : "token result received");
		String token = JsonUtil.getStringOrEmpty(result, "token");

		switch (method) {
			case 1:
				StringUtils.runAsync(new TokenSuccessTask(this, token));
				return;
			default:
				owner.notifyAuthorizeResult(token, presenter, startTime);
				return;
		}
	}
}
