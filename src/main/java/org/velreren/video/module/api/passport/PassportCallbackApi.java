/*
 * Declares a second passport contract, mostly asynchronous: every method taking a Callback returns
 * void and reports a String, Integer, JSONObject, PassportExBean or Void, while the boolean checks
 * answer directly. uploadExBean, loadBundle, fetchByName, fetchRecord, fetchDetail, fetchSettings,
 * fetchOptions and fetchOption match PassportApi signatures exactly. A class implementing both
 * interfaces therefore satisfies each pair with a single method.
 */
package org.velreren.video.module.api.passport;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public interface PassportCallbackApi {

	boolean isOpen();

	boolean isAccountValid();

	boolean isSafeMode();

	void requestWithIndex(int type, Callback<String> callback);

	/**
	 * Returns void and reports through the Callback, like parseBundle in PassportApi.
	 */
	void parseBundleSync(Bundle bundle, Callback<PassportExBean> callback);

	void uploadExBean(PassportExBean bean, Callback<String> callback);

	/**
	 * Takes six String arguments in fixed order before the Callback, so any two swapped still
	 * compile.
	 */
	void submitForm(String url, String msisdn, String mid, String oauthCode, String weiboCode, String passportCall, Callback<String> callback);

	void fetchBeanByKey(String info, Callback<PassportExBean> callback);

	void fetchResult(Callback<String> callback);

	boolean isValidToken(String idInfo);

	void loadBundle(Bundle extra, Callback<PassportExBean> callback);

	void deleteExBean(PassportExBean bean, Callback<Void> callback);

	void fetchByName(String s, Callback<String> callback);

	void fetchAsync(Callback<String> callback);

	void sendNotice(String title, Callback<Void> callback);

	void fetchRecord(Callback<String> callback);

	void fetchDetail(String msg, Callback<String> callback);

	void fetchTotal(Callback<Integer> callback);

	void resetAll();

	void deleteAccount(String name, Callback<Void> callback);

	void fetchSettings(Callback<String> callback);

	void sendRecord(String subject, Callback<Void> callback);

	void fetchOptions(Callback<String> callback);

	void fetchOption(String name, Callback<String> callback);

	void fetchNotice(Callback<String> callback);

	void fetchStatusJson(Callback<JSONObject> callback);

	boolean isSyncing();

	boolean isCaptchaPassed();

	boolean isReadOnly();
}
