/*
 * Declares a large passport contract in three shapes: synchronous getters and boolean checks, void
 * actions that take a Context or Activity, and callback-based requests. Every request returns void
 * and delivers its result through an icommunication Callback typed String, JSONObject, Integer,
 * Boolean, PassportExBean, UserBindInfo, UserInfo.LoginResponse or Void. No method has a default
 * body, so a concrete implementation must define every one, and adding a method here breaks each
 * implementor until it follows.
 */
package org.velreren.video.module.api.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import passport.core.LifecycleCallback;
import passport.core.PassportConfig;
import passport.http.HttpRequest;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public interface PassportApi {

	String getAccessKey();

	boolean isReady();

	String getIcon();

	boolean isHealthy();

	boolean isEnabled();

	String getIpAddress();

	boolean isRefreshing();

	void resetState();

	String getPhoneNumber();

	String getBindStatus();

	boolean isDeleted();

	boolean isConnected();

	void clearSession();

	String getDeviceName();

	String getBindPhone();

	String getEmail();

	boolean isTrusted();

	void dismissDialog();

	boolean isSynced();

	boolean isBindActive();

	boolean isOnline();

	boolean isExpired();

	boolean isPrivacyAccepted();

	/**
	 * Declared as LinkedList rather than List, so implementations must return that class and
	 * callers may rely on LinkedList methods.
	 */
	LinkedList<String> getAccountList();

	boolean isLocked();

	boolean isCaptchaRequired();

	boolean isAutoLogin();

	String getUserId();

	boolean isPhoneBound();

	String getDeviceToken();

	/** The cached passport JSON that web pages receive as the user's VIP types; "" when none. */
	String getJsonCache();

	/**
	 * Both this and getUserInfo return a UserInfo and take no parameters.
	 */
	UserInfo getCurrentUser();

	int getLoginCount();

	String getMobile();

	boolean isEmailBound();

	boolean isVerified();

	/**
	 * One of four String methods whose only parameter is a boolean, alongside getFlagText,
	 * getLabel and getModeText; which text each flag selects is up to the implementation.
	 */
	String getStatusText(boolean detailed);

	void setLoginMode(int mode);

	void requestWithType(int type, Callback<String> callback);

	void openLoginPage(Activity activity);

	/**
	 * init takes only a Context, while initWithConfig is the one method here that also takes a
	 * PassportConfig and a LifecycleCallback.
	 */
	void init(Context context);

	void startAction(Context context, int action, String uid, String source);

	void initWithConfig(Context context, PassportConfig config, LifecycleCallback lifecycleCallback);

	void loginWithPassword(Context context, String account, String password);

	void openPage(Context context, String first, String second, int type, String extra);

	void fetchAccountInfo(Context context, Callback<JSONObject> callback);

	/**
	 * Has the same parameters and Callback type as loadBundle, so the compiler won't catch a
	 * caller using the wrong one.
	 */
	void parseBundle(Bundle bundle, Callback<PassportExBean> callback);

	/**
	 * Takes an HttpRequest with no Callback and returns void, so no result comes back through this
	 * method.
	 */
	void sendRequest(HttpRequest request);

	/**
	 * Reports a String result, whereas updateExBean takes the same bean but reports through a
	 * Callback<Void>.
	 */
	void uploadExBean(PassportExBean bean, Callback<String> callback);

	void saveUserInfo(UserInfo userInfo);

	void updateCredential(String infoKey, String infoValue);

	void bindAccount(String guid, String loginId, String loginIcon, String loginPlatform);

	/**
	 * Takes five positional String arguments against bindAccount's four; all are Strings, so
	 * swapped arguments still compile.
	 */
	void bindAccountFull(String arg1, String arg2, String arg3, String arg4, String arg5);

	void requestWithParams(String first, String second, Callback<String> callback);

	void fetchExBean(String info, Callback<PassportExBean> callback);

	/**
	 * A TreeMap keeps params sorted by key in natural String order, so a caller holding another
	 * Map type must copy it into a TreeMap first.
	 */
	void applyParams(TreeMap<String, String> params);

	void fetchToken(Callback<String> callback);

	/**
	 * A Callback<Void> carries no result value, and the same holds for every Void callback in this
	 * interface.
	 */
	void setEnabled(boolean enabled, Callback<Void> callback);

	boolean isVip();

	boolean checkAccount(String id);

	void clearPrefs();

	String getMaskedValue(String key);

	void markUpdated();

	void openAccountPage(Activity activity);

	void unbind(Context context, Callback<Void> callback);

	void loadBundle(Bundle bundle, Callback<PassportExBean> callback);

	void updateExBean(PassportExBean bean, Callback<Void> callback);

	void saveAccount(String first, String second);

	void fetchByName(String name, Callback<String> callback);

	void fetchStatus(Callback<String> callback);

	void setDebug(boolean debug);

	int getVersionCode();

	String getAuthToken();

	String getFlagText(boolean flag);

	void fetchUserJson(Context context, Callback<JSONObject> callback);

	void sendSmsCode(String phone, Callback<Void> callback);

	void fetchRegion(Callback<String> callback);

	boolean hasPermission(String perm);

	void showCaptcha();

	/**
	 * Looks up a UserInfo.VipListBean by String id and returns it directly, unlike the
	 * callback-based fetches.
	 */
	UserInfo.VipListBean getVipInfo(String id);

	String getLastError();

	void fetchDevice(Context context, Callback<String> callback);

	void requestDevice(String authToken, Callback<String> callback);

	void fetchCount(Callback<Integer> callback);

	void setSilent(boolean silent);

	boolean isFirstLogin();

	String getPreference(String name);

	String getLabel(boolean flag);

	void logout();

	void fetchSession(Context context, Callback<String> callback);

	void sendEmail(String email, Callback<Void> callback);

	void fetchAccount(Callback<String> callback);

	boolean isOfflineMode();

	String getMaskedPhone(String loginId);

	void fetchUserType(Context context, Callback<String> callback);

	void sendVerify(String code, Callback<Void> callback);

	void fetchSettings(Callback<String> callback);

	void setAutoLogin(boolean autoLogin);

	boolean isBindReady();

	void refreshToken();

	String getModeText(boolean flag);

	void setPassword(String raw);

	void fetchDetail(String msg, Callback<String> callback);

	void fetchOptions(Callback<String> callback);

	boolean isNetworkAvailable();

	String getNotice();

	String getUserName();

	int getLoginType();

	String formatMobile(String phone);

	void fetchOption(String name, Callback<String> callback);

	void fetchRecord(Callback<String> callback);

	boolean isSilentMode();

	String getToken();

	void setLastAccount(String account);

	void requestByName(String name, Callback<String> callback);

	String getSessionId();

	void sendCode(String phone, Callback<Void> callback);

	void checkUpdate(Callback<Void> callback);

	boolean isLoggedIn();

	boolean isValidPhone(String phone);

	String getAccountName();

	String getTranslation(String sign);

	void clearAll();

	void fetchJsonByName(String name, Callback<JSONObject> callback);

	void fetchPrefs(Callback<JSONObject> callback);

	void reset();

	void setError(String str);

	/**
	 * The only method whose Callback delivers a UserInfo.LoginResponse.
	 */
	void loginWithToken(String token, Callback<UserInfo.LoginResponse> callback);

	void requestDelete(Callback<Void> callback);

	void loginSuccess();

	String getRegion();

	String getEncryptedValue(String value);

	void fetchSessionId(Callback<String> callback);

	boolean isTokenValid();

	String getUserType();

	void saveToken(String token);

	void sendAuthRequest(Callback<Void> callback);

	String getVipLevel();

	int getStatusCode();

	/**
	 * Has the same shape as fetchExBeanAsync, with no arguments and a Callback<PassportExBean>;
	 * fetchExBean differs only by its String first argument.
	 */
	void fetchBeanAsync(Callback<PassportExBean> callback);

	boolean isSupported(String service);

	boolean isSessionValid();

	String getLoginPlatform();

	void setSourceId(String sourceId);

	/**
	 * Reports through a Callback<Boolean> rather than returning a boolean like the is-methods.
	 */
	void checkStatus(Callback<Boolean> callback);

	boolean isPasswordSet();

	boolean matchesUser(String id);

	UserInfo getUserInfo();

	void requestRefresh(Callback<Void> callback);

	boolean isAgreementAccepted();

	void reportLoginFailed();

	void refreshUserInfo();

	void fetchJsonAsync(Callback<JSONObject> callback);

	void requestVerify(Callback<Void> callback);

	boolean isInitialized();

	void fetchVipJson(Callback<JSONObject> callback);

	boolean isLoginPending();

	boolean isGuest();

	/**
	 * The only method yielding a UserBindInfo.
	 */
	void fetchBindInfo(Callback<UserBindInfo> callback);

	boolean isBlocked();

	String getUniqueId();

	void fetchExBeanAsync(Callback<PassportExBean> callback);

	boolean isDebugMode();

	void clearCache();

	void notifyChange(Callback<Void> callback);

	boolean isLiteMode();

	boolean isUpgradeRequired();

	void requestLogout(Callback<Void> callback);

	boolean isThirdPartyLogin();

	boolean isPasswordExpired();

	void notifyLoginChanged();
}
