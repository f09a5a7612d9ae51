/*
 * Reads the top-level securityphone field and reports it to MobileLoginHelper.onPrefetchComplete
 * with code 45064 and type 1. A null response reports an empty string, so completion still
 * happens.
 */
package app.login.prefetch;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import auth.util.JsonUtil;
import app.passport.settings.DebugLog;

class SecurityPhoneCallback extends Callback<JSONObject> {
	final MobileLoginHelper owner;
	final Callback callback;
	final long startTime;

    SecurityPhoneCallback(MobileLoginHelper mobileLoginHelper, Callback callback, long startTime) {
		owner = mobileLoginHelper;
		this.callback = callback;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(JSONObject data) {
		if (data != null) {
			DebugLog.log("PsdkMobileLogin--->", String.valueOf(data));
			// Unlike AccessCodeCallback and DataNumberCallback, this callback stores no access
			// code in the session.
			String securePhone = JsonUtil.getStringOrEmpty(data, "securityphone");
			owner.onPrefetchComplete(45064, securePhone, 1,
                    callback, startTime);
		} else {
			owner.onPrefetchComplete(45064, "", 1, callback, startTime);
		}
	}

}
