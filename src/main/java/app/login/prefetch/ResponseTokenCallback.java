/*
 * Reads responseData.accessToken from an authorize response. For loginType 1 the token goes to the
 * caller's callback through a ResponseTokenNotifier posted with StringUtils.post. Any other type
 * passes it, together with the login UI callback and the start time, to
 * MobileLoginHelper.notifyAuthorizeResult.
 */
package app.login.prefetch;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import auth.util.JsonUtil;
import auth.util.LogBuffer;
import app.passport.settings.StringUtils;

class ResponseTokenCallback extends Callback<JSONObject> {
	final MobileLoginHelper owner;
	final int loginType;
	final Callback callback;
	final LoginUiCallback thirdPartyInfo;
	final long startTime;

    ResponseTokenCallback(MobileLoginHelper mobileLoginManager, int loginType, Callback callback, LoginUiCallback loginUiCallback, long startTime) {
		owner = mobileLoginManager;
		this.loginType = loginType;
		this.callback = callback;
		thirdPartyInfo = loginUiCallback;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(JSONObject data) {
		LogBuffer.logInfo("PsdkMobileLogin--->", String.valueOf(data));

		JSONObject responseData = JsonUtil.getJsonObject(data, "responseData");
		String token = JsonUtil.getStringOrEmpty(responseData, "accessToken");
		if (loginType == 1) {
			StringUtils.post(new ResponseTokenNotifier(this, token));
		} else {
			owner.notifyAuthorizeResult(token, thirdPartyInfo, startTime);
		}
	}
}
