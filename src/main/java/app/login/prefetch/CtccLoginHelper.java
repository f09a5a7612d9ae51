/*
 * Wraps CtAuth for two steps: requesting a pre-code and authorizing with an access code. Both
 * public entry points run the work at once on the main thread, and from any other thread wrap it
 * in a task for StringUtils.runAsync. Each step initializes CtAuth with the data provider's
 * channel id and private key before making its request. Results and caught failures both end in
 * onCtccResult, which turns the result set into a JSONObject or null and calls the callback's
 * onSuccess.
 */
package app.login.prefetch;

import android.content.Context;
import android.os.Looper;

import app.passport.settings.ExceptionLogger;
import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import cn.com.chinatelecom.account.api.CtAuth;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportApiHolder;

public class CtccLoginHelper {

	private static String getAppId() {
		return PassportApiHolder.getInstance().getDataProvider().channelId;
	}

	static void onCtccResult(Callback<JSONObject> callback, String resultSet) {
		// Only whether a result exists is logged, never its contents.
		DebugLog.log("CTCCLogin--->", resultSet == null ? "result is null" : "result received");
		if (callback != null) {
			JSONObject json = null;
			try {
				// A null result set, or one that fails to parse, leaves json null, and the
				// callback is still completed through onSuccess.
				if (resultSet != null) {
					json = new JSONObject(resultSet);
				}
			} catch (JSONException e) {
				ExceptionLogger.logError("CTCCLogin--->", e);
			}
			callback.onSuccess(json);
		}
	}

	private static String getAppKey() {
		return PassportApiHolder.getInstance().getDataProvider().privateKey;
	}

	public static void authorizeWithAccessCode(Context context, String accessCode, Callback callback) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			doAuthorize(context, accessCode, callback);
		} else {
			StringUtils.runAsync(new CtccAccessCodeTask(context, accessCode, callback));
		}
	}

	public static void requestPreCode2(Context context, Callback<JSONObject> callback) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			doPreCode(context, callback);
		} else {
			StringUtils.runAsync(new CtccPreCodeTask(context, callback));
		}
	}

	static void doAuthorize(Context context, String accessCode, Callback<JSONObject> callback) {
		try {
			CtAuth.getInstance().init(context, getAppId(), getAppKey(), null);
			DebugLog.logFormat("CTCCLogin--->", "accessCode empty:%s", StringUtils.isEmpty(accessCode));
			CtAuth.getInstance().requestNetworkAuth(accessCode, null, new CtccAccessCodeListener(callback));
		} catch (IllegalArgumentException e) {
			DebugLog.logFormat("CTCCLogin--->", "login:%s", e.getMessage());
			onCtccResult(callback, null);
		}
	}

	static void doPreCode(Context context, Callback<JSONObject> callback) {
		try {
			CtAuth.getInstance().init(context, getAppId(), getAppKey(), null);
			CtAuth.getInstance().requestPreCode(null, new CtccPreCodeListener(callback));
		} catch (IllegalArgumentException e) {
			ExceptionLogger.logError("CTCCLogin--->", e);
			onCtccResult(callback, null);
		}
	}
}
