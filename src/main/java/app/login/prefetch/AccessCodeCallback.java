/*
 * Parses a prefetch response whose resultData holds mobile and accessCode. It stores the access
 * code in LoginSession and reports the mobile to MobileLoginHelper.onPrefetchComplete with code
 * 45062 and type 2. A null response still completes with an empty mobile, so the caller's callback
 * is passed on either way.
 */
package app.login.prefetch;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import auth.util.JsonUtil;
import app.passport.settings.DebugLog;
import com.iqiyi.passportsdk.login.LoginSession;

class AccessCodeCallback extends Callback<JSONObject> {
	final MobileLoginHelper owner;
	final Callback callback;
	final long startTime;

    AccessCodeCallback(MobileLoginHelper mobileLoginHelper, Callback callback, long startTime) {
		owner = mobileLoginHelper;
		this.callback = callback;
		this.startTime = startTime;

	}

	@Override
	public void onSuccess(JSONObject data) {
		if (data != null) {
			DebugLog.log("PsdkMobileLogin--->", String.valueOf(data));

			JSONObject resultData = JsonUtil.getJsonObject(data, "resultData");
			String mobile = JsonUtil.getStringOrEmpty(resultData, "mobile");

			String accessCode = JsonUtil.getStringOrEmpty(resultData, "accessCode");
			JsonUtil.getStringOrEmpty(resultData, "resultCode");

			// The access code is stored before completion is reported, so code run from
			// onPrefetchComplete can already read it from the session.
			LoginSession.getInstance().setAuthTokenOnly(accessCode);

			owner.onPrefetchComplete(45062, mobile, 2,
                    callback, startTime);
		} else {
			owner.onPrefetchComplete(45062, "", 2, callback, startTime);
		}
	}
}
