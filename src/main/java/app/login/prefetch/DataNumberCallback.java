/*
 * Parses a prefetch response whose data object holds number and accessCode. It stores the access
 * code in LoginSession and reports the number to MobileLoginHelper.onPrefetchComplete with code
 * 45073 and type 3. A null response completes with an empty string, so the chain still finishes.
 */
package app.login.prefetch;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import auth.util.JsonUtil;
import app.passport.settings.DebugLog;
import com.iqiyi.passportsdk.login.LoginSession;

class DataNumberCallback extends Callback<JSONObject> {
	final MobileLoginHelper owner;
	final Callback callback;
	final long startTime;

    DataNumberCallback(MobileLoginHelper mobileLoginHelper, Callback callback, long startTime) {
		owner = mobileLoginHelper;
		this.callback = callback;
		this.startTime = startTime;

	}

	@Override
	public void onSuccess(JSONObject data) {
		if (data != null) {
			DebugLog.log("PsdkMobileLogin--->", String.valueOf(data));

			JSONObject dataResult = JsonUtil.getJsonObject(data, "data");
			JsonUtil.getStringOrEmpty(dataResult, "result");

			// This variable holds the data.number field, which is passed on as the prefetch
			// result.
			String access_token = JsonUtil.getStringOrEmpty(dataResult, "number");

			String accessCode = JsonUtil.getStringOrEmpty(dataResult, "accessCode");
			LoginSession.getInstance().setAuthTokenOnly(accessCode);

			owner.onPrefetchComplete(45073, access_token, 3, callback, startTime);
		} else {
			owner.onPrefetchComplete(45073, "", 3, callback, startTime);
		}
	}
}
