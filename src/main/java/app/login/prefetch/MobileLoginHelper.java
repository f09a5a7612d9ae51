/*
 * Chooses among three helpers, CmccHelper, CuccLoginHelper and CtccLoginHelper, by simType 1, 2 or
 * 3, for two jobs: prefetching the phone number and authorizing a login. The public entry points
 * only queue a task on the SDK worker, and that task calls back into fetchPhoneBySimType or
 * authorizeBySimType. Each helper call gets a callback object built with this instance and a start
 * time. onPrefetchComplete records a prefetch outcome in the session and notifies the caller.
 * notifyAuthorizeResult hands an authorization token to the presenter.
 */
package app.login.prefetch;

import android.content.Context;

import app.passport.settings.DebugLog;
import app.passport.settings.StringUtils;
import auth.util.PassportPingback;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.icommunication.Callback;
import passport.api2.PassportSdk;

public class MobileLoginHelper {

	void onPrefetchComplete(int simType, String phoneNumber, int method, Callback callback, long startTime) {
		Runnable task;
		String timeCostMsg = (System.currentTimeMillis() - startTime) + "ms@prefetchMobilePhone2";
		DebugLog.log("PsdkMobileLogin--->", "cost time is : " + timeCostMsg);
		// An empty phone number counts as failure and is reported as event A11, with the method
		// number as a string.
		boolean result = !StringUtils.isEmpty(phoneNumber);
		if (!result) {
			PassportPingback.reportSimpleEvent(String.valueOf(method), "A11");
		}
		DebugLog.logFormat("PsdkMobileLogin--->", "isPrefetchSuccess is ", result);
		// simType 45073 leaves the prefetch-done flag untouched; every other value stores the
		// result.
		if (simType != 45073) {
			PassportHelper.setPrefetchDone(result);
		}
		// On success the session stores the number with a "+86 " prefix even when there is no
		// callback; a CallbackNotifier task then delivers the number.
		if (result) {
			LoginSession.getInstance().setThirdPartyUrl("+86 " + phoneNumber);
			if (callback == null) {
				return;
			}
			task = new CallbackNotifier(this, callback, phoneNumber);
		} else if (callback == null) {
			return;
		} else {
			task = new PrefetchFailTask(this, callback);
		}

		// Either notification goes through StringUtils.runAsync rather than being called on the
		// current thread.
		StringUtils.runAsync(task);
	}

	private void authorizeCuccToken(Context context, int method, String accessCode, LoginUiCallback presenter, Callback callback) {
		// Same guard as authorizeCmcc: with method 0 and no presenter, no token request is made.
		if (method == 0 && presenter == null) {
			return;
		}

		long startTime = System.currentTimeMillis();
		CuccLoginHelper.authorizeWithToken(context, accessCode, new ResultTokenCallback(this, method, callback, presenter, startTime));
	}

	private void authorizeCmcc(Context context, int method, LoginUiCallback presenter, Callback callback) {
		// With method 0, TokenCallback passes the token only to notifyAuthorizeResult, which acts
		// only on a presenter; without a presenter the request is skipped.
		if (method == 0 && presenter == null) {
			return;
		}

		long startTime = System.currentTimeMillis();
		CmccHelper.loginAuth2(context, new TokenCallback(this, method, callback, presenter, startTime));
	}

	private void authorizeCtcc(Context context, int method, String accessCode, LoginUiCallback presenter, Callback callback) {
		// Same guard as authorizeCmcc: with method 0 and no presenter, no access-code
		// authorization is started.
		if (method == 0 && presenter == null) {
			return;
		}
		long startTime = System.currentTimeMillis();
		CtccLoginHelper.authorizeWithAccessCode(context, accessCode, new ResponseTokenCallback(this, method, callback, presenter, startTime));
	}

	private void fetchCmccPhone(Context context, Callback<JSONObject> callback) {
		long startTime = System.currentTimeMillis();
		CmccHelper.prefetchPhone(context, new SecurityPhoneCallback(this, callback, startTime));
	}

	private void fetchCtccPreCode(Context context, Callback<JSONObject> callback) {
		long startTime = System.currentTimeMillis();
		CtccLoginHelper.requestPreCode2(context, new DataNumberCallback(this, callback, startTime));
	}

	private void fetchCuccPhone(Context context, Callback<JSONObject> callback) {
		long startTime = System.currentTimeMillis();
		CuccLoginHelper.requestAccessCode(context, new AccessCodeCallback(this, callback, startTime));
	}

	/**
	 * Logs the time since startTime, then gives the token to the presenter through onLoginError; a
	 * null presenter gets only a log line.
	 */
	void notifyAuthorizeResult(String accessCode, LoginUiCallback presenter, long startTime) {
		StringBuilder sb = new StringBuilder();
		sb.append((System.currentTimeMillis() - startTime)).append("@mobileAuthorize2");
		DebugLog.log("PsdkMobileLogin--->", sb.toString());
		DebugLog.logFormat("PsdkMobileLogin--->", "mobileLoginCallback:", StringUtils.isEmpty(accessCode) ? "empty" : "received");
		if (presenter != null) {
			presenter.onLoginError(accessCode);
		} else {
			DebugLog.log("PsdkMobileLogin--->", "presenter1 = null");
		}
	}

	final void authorizeBySimType(Context context, int simType, String accessCode, int method, LoginUiCallback presenter, Callback callback) {
		// simType 1, 2 and 3 select CmccHelper, CuccLoginHelper and CtccLoginHelper; any other
		// value only logs, and neither the callback nor the presenter is called.
		switch (simType) {
			case 1:
				authorizeCmcc(context, method, presenter, callback);
				return;
			case 2:
				authorizeCuccToken(context, method, accessCode, presenter, callback);
				return;
			case 3:
				authorizeCtcc(context, method, accessCode, presenter, callback);
				return;
			default:
				DebugLog.log("PsdkMobileLogin--->", "none of useful simType");
				return;
		}
	}

	final void fetchPhoneBySimType(Context context, int simType, Callback<JSONObject> callback) {
		// Unlike authorizeBySimType, an unknown simType here fails the callback with onFail(null),
		// so the caller always hears back.
		switch (simType) {
			case 1:
				fetchCmccPhone(context, callback);
				return;
			case 2:
				fetchCuccPhone(context, callback);
				return;
			case 3:
				fetchCtccPreCode(context, callback);
				return;
			default:
				if (callback != null) {
					callback.onFail(null);
				}
				return;
		}
	}

	/**
	 * The simType dispatch happens inside the MobileAuthorizeTask given to runOnWorker, not on the
	 * calling thread.
	 */
	public void authorizeMobile(Context context, int simType, String accessCode, int method, LoginUiCallback presenter, Callback callback) {
		PassportSdk.getConfig().runOnWorker(new MobileAuthorizeTask(this, context, simType, accessCode, method, presenter, callback));
	}

	public void fetchMobilePhone(Context context, int simType, Callback<JSONObject> callback) {
		PassportSdk.getConfig().runOnWorker(new MobileInfoTask(this, context, simType, callback));
	}
}
