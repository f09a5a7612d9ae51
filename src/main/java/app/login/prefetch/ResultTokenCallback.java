/*
 * Follows the same flow as ResponseTokenCallback for responses that carry the token under
 * resultData. loginType 1 posts a ResultTokenNotifier through StringUtils.post, and other types
 * forward the token, the UI callback and the start time to
 * MobileLoginHelper.notifyAuthorizeResult.
 */
package app.login.prefetch;

import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import auth.util.JsonUtil;
import auth.util.LogBuffer;
import app.passport.settings.StringUtils;

class ResultTokenCallback extends Callback<JSONObject> {
	final MobileLoginHelper owner;
	final int loginType;
	final Callback callback;
	final LoginUiCallback thirdPartyInfo;
	final long startTime;

    ResultTokenCallback(MobileLoginHelper mobileLoginHelper, int loginType, Callback callback, LoginUiCallback loginUiCallback, long startTime) {
		owner = mobileLoginHelper;
		this.loginType = loginType;
		this.callback = callback;
		thirdPartyInfo = loginUiCallback;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(JSONObject data) {
		LogBuffer.logInfo("PsdkMobileLogin--->", String.valueOf(data));

		JSONObject resultData = JsonUtil.getJsonObject(data, "resultData");
		// The key here is access_token, unlike accessToken under responseData in
		// ResponseTokenCallback.
		String token = JsonUtil.getStringOrEmpty(resultData, "access_token");
		if (loginType == 1) {
			StringUtils.post(new ResultTokenNotifier(this, token));
		} else {
			owner.notifyAuthorizeResult(token, thirdPartyInfo, startTime);
		}
	}

}
