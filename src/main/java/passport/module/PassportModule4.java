/*
 * Implements the passport module's API as a thin facade. Nearly every method forwards to the
 * passport SDK singleton, the account-state helpers, the LoginSession singleton or the module
 * registered as "passport_extra", which is looked up again on each call. Asynchronous calls wrap
 * the caller's Callback in an adapter that the SDK drives. Several entry points install their
 * adapter on the shared LoginSession through setLoginCallback, so the login flow they open later
 * answers that caller. Profile getters read the current login response and turn a signed-out state
 * or a null field into an empty string, and many later methods are aliases of earlier ones.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginHelper;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.api.passport.PassportCallbackApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginManager;
import app.passport.settings.DebugLog;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackInfo;
import app.passport.settings.StringUtils;
import passport.lib.api.util.UserSwitchPrefs;
import app.fingerprint.login.FingerLoginHelper;
import app.login.helper.PassportLoginHelper;
import passport.core.LifecycleCallback;
import passport.core.PassportConfig;
import passport.http.HttpCallback;
import passport.http.HttpRequest;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import account.helper.LoginHelper;
import app.youth.AccountApi;
import passport.api.RequestParamsBuilder;
import passport.module.state.StateCleaner;
import passport.module.state.flag.FlagState;
import auth.util.DeviceFeatures;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.PingbackSender;

public class PassportModule4 extends BasePassportModule implements org.velreren.video.module.api.passport.PassportApi {

    /**
     * Left empty; initWithConfig is the entry point that initializes the SDK and then the context.
     */
    @Override
    public void init(Context context, PassportConfig config, LifecycleCallback callback) {
    }

    @Override
    public void parseBundleSync(Bundle bundle, Callback callback) {
        getExtraModule().parseBundleSync(bundle, callback);
    }

    @Override
    public void deleteAccount(String ssoid, Callback callback) {
        getExtraModule().deleteAccount(ssoid, callback);
    }

    @Override
    public int getLoginStatus() {
        return AccountState.getLoginStatus();
    }

    /**
     * Passes the negation of the flag to the SDK, so logout(true) calls PassportSdk.logout(false)
     * and logout(false) calls PassportSdk.logout(true).
     */
    @Override
    public void logout(boolean b) {
        PassportSdk.logout(!b);
    }

    /**
     * Acts only while the finger-login switch is on. The mode handed to logoutFinger2 is 1 when
     * LoginHelper reports finger login enabled and 2 otherwise, and no completion callback is
     * given.
     */
    @Override
    public void toggleFingerLogin() {
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerLoginSwitchOn()) {
            int mode = LoginHelper.getInstance().isFingerEnabled() ? 1 : 2;
            LoginHelper.getInstance().logoutFinger2(mode, null);
        }
    }

    @Override
    public boolean isPhoneUnverified() {
        return AccountState.isPhoneUnverified();
    }

    @Override
    public boolean isLoginSuccess() {
        return LoginSession.getInstance().isLoginSuccess();
    }

    /**
     * In youth mode the page handler opens page 3 with no extras and the user stays signed in.
     * Otherwise the current user is signed out first with logout(false), and then the lite account
     * page opens with action 1 from the SDK's context.
     */
    @Override
    public void openLiteAccount() {
        if (PassportPrefs.shouldShowYouthMode()) {
            PassportSdk.getSettings().getPageHandler().openPage(3, null);
        } else {
            PassportSdk.logout(false);
            LiteAccountActivity.launchFromContext(PassportSdk.getContext(), 1);
        }
    }

    /**
     * Bundles the caller's callback, this module and the session itself into a
     * SuccessCallbackAdapter and installs it as the session's login callback. The callback is
     * answered by the later login flow, not by this call.
     */
    @Override
    public void registerSuccessCallback(Callback<Void> callback) {
        LoginSession session = LoginSession.getInstance();
        session.setLoginCallback(new SuccessCallbackAdapter(this, callback, session));
    }

    @Override
    public boolean isPhoneVipTrial() {
        return AccountState.isPhoneVipTrial();
    }

    /**
     * Posts a ContextInitTask to the SDK config instead of running it inline; init(Context) and
     * initWithConfig both route here.
     */
    @Override
    public void initContext() {
        PassportSdk.getConfig().post(new ContextInitTask(this));
    }

    @Override
    public boolean isSportVipValid() {
        return AccountState.isSportVipValid();
    }

    /**
     * Cancels the QR-scan authorization for this id through PassportApi2 first, then appends a
     * line to the module log buffer.
     */
    @Override
    public void cancelScanAuth(String uprId) {
        PassportApi2.cancelScanAuth(uprId);
        LogBuffer.logInfo("passportModule", "cancel auth from QR scan");
    }

    @Override
    public boolean isEmailActivated() {
        return AccountState.isEmailActivated();
    }

    /**
     * Sends the cipher type and params to AccountApi.modifyYouthPassword; StringResultAdapter
     * carries the reply back to the callback. requestWithParams routes here.
     */
    @Override
    public void fetchAccountPair(String cipherType, String params, Callback<String> callback) {
        AccountApi.modifyYouthPassword(cipherType, params, new StringResultAdapter(this, callback));
    }

    @Override
    public int getSourceIndex() {
        return LoginSession.getInstance().getSourceIndex();
    }

    @Override
    public boolean isTennisVipPaused() {
        return AccountState.isTennisVipPaused();
    }

    @Override
    public String getPageParam() {
        return LoginSession.getInstance().getPageParam();
    }

    @Override
    public String getSportVipExpire() {
        return AccountState.getSportVipExpire();
    }

    @Override
    public boolean isSportVipRenewable() {
        return AccountState.isSportVipRenewable();
    }

    /**
     * A signed-out user gets "" at once. When signed in, the WebView cookie for the URL is read.
     * If that read is null or empty, the login cookies from the current login response are written
     * into the cookie store and the URL is read again, so the second read can still come back
     * empty when no cookie matches that URL.
     */
    @Override
    public String getH5Cookie(String url) {
        if (!PassportSdk.isLoggedIn()) {
            DebugLog.log("PassportModuleV2-->", "logout, so return");
            return "";
        }
        CookieManager cookie = CookieManager.getInstance();
        String cookieValue = cookie.getCookie(url);
        if (StringUtils.isEmpty(cookieValue)) {
            //获取默认h5 cookie，并写入cookie
            LoginManager.getInstance().setLoginCookies(PassportSdk.getCurrentUserInfo().getLoginResponse());
            DebugLog.log("PassportModuleV2-->", "write default h5 cookie");
            cookieValue = cookie.getCookie(url);
        }
        return cookieValue;
    }

    @Override
    public String getCookie() {
        return UserInfoHelper.getCookie();
    }

    @Override
    public boolean isValidToken(String token) {
        return getExtraModule().isValidToken(token);
    }

    @Override
    public boolean isSubscriptionA() {
        return AccountState.isSubscriptionA();
    }

    /**
     * When finger login is available, the callback is parked as the LoginHelper's result listener
     * through dispatchCallback and answered later. Otherwise a non-null callback gets
     * onSuccess(null) at once.
     */
    @Override
    public void checkThirdPartyLogin(Callback callback) {
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerLoginAvailable()) {
            dispatchCallback(callback);
        } else {
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    @Override
    public String getSecret() {
        return LoginSession.getInstance().getSecret();
    }

    @Override
    public void sendNotice(String content, Callback callback) {
        getExtraModule().sendNotice(content, callback);
    }

    @Override
    public boolean isSportVipTrial() {
        return AccountState.isSportVipTrial();
    }

    @Override
    public void fetchOption(String key, Callback<String> callback) {
        getExtraModule().fetchOption(key, callback);
    }

    @Override
    public void requestWithIndex(int requestId, Callback callback) {
        getExtraModule().requestWithIndex(requestId, callback);
    }

    @Override
    public String getUserNickname() {
        return AccountState.getUserNickname();
    }

    /**
     * The login action is 1 for a bare launch and 17 when a callback is given. In that case a
     * LoginListenerAdapter is installed on the session before the page opens, so the page's
     * outcome reaches it. A null context falls back to the SDK context, and the title passed is
     * empty.
     */
    @Override
    public void launchLiteAccount(Context context, Callback<String> callback) {
        int lastLoginAction = 1;
        if (callback != null) {
            lastLoginAction = 17;
            LoginSession.getInstance().setLoginCallback(new LoginListenerAdapter(this, callback));
        }

        LiteAccountActivity.launchWithTitleFromContext(context == null ? PassportSdk.getContext() : context,
                "", lastLoginAction);
    }

    /**
     * Same action rule as launchLiteAccount (1 without a callback, 17 with one), but the page
     * opens without a title argument. openLoginPage and fetchUserType route here.
     */
    @Override
    public void launchLoginPage(Context context, Callback<String> callback) {
        int lastLoginAction = 1;
        if (callback != null) {
            lastLoginAction = 17;
            LoginSession.getInstance().setLoginCallback(new LoginListenerAdapter(this, callback));
        }

        LiteAccountActivity.launchFromContext(context == null ? PassportSdk.getContext() : context, lastLoginAction);
    }

    /**
     * Answers through ModuleLoginFallbackCallback, which the SDK drives from logout(false, …).
     * fetchExBeanWithLogin takes the same path with logout(true, …) and ModuleLoginCallback.
     */
    @Override
    public void fetchExBean(Callback<PassportExBean> callback) {
        PassportSdk.logout(false, new ModuleLoginFallbackCallback(this, callback));
    }

    @Override
    public String getDomainPrefix(boolean withProtocol) {
        return AccountState.getDomainPrefix(withProtocol);
    }

    @Override
    public String getApiHost(boolean withProtocol) {
        return AccountState.getApiHost(withProtocol);
    }

    @Override
    public void sendRecord(String content, Callback callback) {
        getExtraModule().sendRecord(content, callback);
    }

    @Override
    public void appendLog(String line) {
        LogBuffer.getInstance().append(line);
    }

    @Override
    public void fetchAsync(Callback<String> callback) {
        getExtraModule().fetchAsync(callback);
    }

    @Override
    public boolean isDeviceSupported() {
        return DeviceFeatures.isAuthAvailable();
    }

    /**
     * Installs a LoginSuccessAdapter for the callback on the shared session, so the callback waits
     * for a later login outcome.
     */
    protected void registerLoginCallback(Callback callback) {
        LoginSession.getInstance().setLoginCallback(new LoginSuccessAdapter(this, callback));
    }

    @Override
    public String getSportVipCode() {
        return AccountState.getSportVipCode();
    }

    @Override
    public UserInfo.VipListBean findVipItem(String code) {
        return AccountState.findVipItem(code);
    }

    @Override
    public void setThirdPartyUrl(String thirdPartyUrl) {
        LoginSession.getInstance().setThirdPartyUrl(thirdPartyUrl);
    }

    /**
     * A signed-in user fails a non-null callback with a null error and returns without checking
     * anything. Only a signed-out user reaches the pre-login check, which receives the caller's
     * context and callback. fetchAccountInfo(Context, …) routes here.
     */
    @Override
    public void getMobileLoginInfoAsync(Context context, Callback callback) {
        if (PassportSdk.isLoggedIn()) {
            if (callback != null) {
                callback.onFail(null);
            }
            DebugLog.log("PassportModuleV2-->", "getMobileLoginInfoAsync return ,current login");
            return;
        }

        DebugLog.log("PassportModuleV2-->", "getMobileLoginInfoAsync");
        PassportLoginHelper.getInstance().postPreLoginCheck(context, callback);
    }

    @Override
    public void fetchDetail(String id, Callback<String> callback) {
        getExtraModule().fetchDetail(id, callback);
    }

    /**
     * The caller's TreeMap is passed straight on to RequestParamsBuilder.encodeAndSignParams and
     * nothing is returned; applyParams is an alias.
     */
    @Override
    public void signParams(TreeMap<String, String> params) {
        RequestParamsBuilder.encodeAndSignParams(params);
    }

    @Override
    public void markVerified() {
        AccountState.markVerified();
    }

    @Override
    public void fetchTotal(Callback callback) {
        getExtraModule().fetchTotal(callback);
    }

    @Override
    public boolean isVerified() {
        return UserInfoHelper.isVerified();
    }

    @Override
    public boolean isMainVipEnabled() {
        return AccountState.isMainVipEnabled();
    }

    @Override
    public void setPrefetchDone(boolean status) {
        PassportHelper.setPrefetchDone(status);
    }

    /**
     * The switch is stored under the current user id, so it is filed under whatever id
     * UserInfoHelper reports at the moment of the call.
     */
    @Override
    public void setUserSwitch(boolean enabled) {
        UserSwitchPrefs.setSwitch(UserInfoHelper.getUserId(), enabled);
    }

    /**
     * fetchBindInfo and refreshBindInfo make the same PassportApi2 request with a fresh
     * BindInfoCallback; neither keeps a result here.
     */
    @Override
    public void fetchBindInfo(Callback callback) {
        PassportApi2.fetchBindInfo(new BindInfoCallback(this, callback));
    }

    @Override
    public void refreshBindInfo(Callback callback) {
        PassportApi2.fetchBindInfo(new BindInfoCallback(this, callback));
    }

    @Override
    public void quickGetPhone(Context context, Callback callback) {
        PassportLoginHelper.getInstance().postOtherLoginCheck(context, callback);
    }

    @Override
    public void uploadExBean(PassportExBean bean, Callback<String> callback) {
        getExtraModule().uploadExBean(bean, callback);
    }

    /**
     * Looks the module up by name on every call instead of keeping it in a field. The forwarding
     * methods call the result directly, so each one needs this lookup to return a module.
     */
    private PassportCallbackApi getExtraModule() {
        return ModuleManager.getModule("passport_extra", PassportCallbackApi.class);
    }

    @Override
    public void preLoginCheck(Context context, Callback callback) {
        PassportLoginHelper.getInstance().checkOtherLoginWay(context, callback);
    }

    @Override
    public void loadBundle(Bundle bundle, Callback callback) {
        getExtraModule().loadBundle(bundle, callback);
    }

    @Override
    public void clearThirdPartyLogin() {
        PassportApi.clearThirdPartyLogin();
    }

    @Override
    public void checkOtherLogin(Callback<JSONObject> callback) {
        PassportLoginHelper.getInstance().checkOtherLoginWay(PassportSdk.getContext(), callback);
    }

    /**
     * Login status 1 answers a non-null callback with success at once. Any other status opens the
     * verification dialog (type 0, no extras) and then queries the verification state. Its
     * InterflowCallbackListener receives the callback and the forceCheck flag, which plays no part
     * in the first branch.
     */
    @Override
    public void checkAccountLogin(boolean forceCheck, Callback callback) {
        if (AccountState.getLoginStatus() == 1) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            PassportHelper.startVerificationDialog(0, null);
            LoginService.getInstance().queryVerificationState2(new InterflowCallbackListener(this, callback, forceCheck));
        }
    }

    @Override
    public boolean isNickAndIconHidden() {
        return PassportPrefs.isNickAndIconHidden();
    }

    @Override
    public String getEventSessionId() {
        return PassportSdk.getEventApi().getSessionId();
    }

    @Override
    public boolean isSilverVip() {
        return AccountState.isSilverVip();
    }

    @Override
    public String getToken() {
        return UserInfoHelper.getToken();
    }

    @Override
    @Deprecated
    public void attachActivity(Activity activity) {
    }

    /**
     * ErrorMappingCallback sits between the SDK request and the caller's callback, so the caller
     * sees the error as that adapter hands it on.
     */
    @Override
    public void sendRequestMapped(String path, Callback callback) {
        PassportSdk.sendRequest2(path, new ErrorMappingCallback(this, callback));
    }

    @Override
    public String getLoginToken() {
        return AccountState.getLoginToken();
    }

    /**
     * Only mode 1 passes through; every other value, such as 0, 2 or -1, is sent to the login
     * service as 0.
     */
    @Override
    public void setLoginMode(int mode) {
        int loginMode = mode == 1 ? 1 : 0;
        LoginService.getInstance().setLoginMode(loginMode);
    }

    @Override
    public void fetchResult(Callback callback) {
        getExtraModule().fetchResult(callback);
    }

    @Override
    public void fetchBeanByKey(String key, Callback callback) {
        getExtraModule().fetchBeanByKey(key, callback);
    }

    @Override
    public void setAuthTokenOnly(String authToken) {
        LoginSession.getInstance().setAuthTokenOnly(authToken);
    }

    @Override
    public String getServerHost(boolean withProtocol) {
        return AccountState.getServerHost(withProtocol);
    }

    @Override
    public void upgradeAuthCookie(String cookie) {
        LoginHelper.getInstance().upgradeAuthCookie(cookie);
    }

    @Override
    public void reportSimpleEvent(String event, String paramsJson) {
        PassportPingback.reportSimpleEvent(event, paramsJson);
    }

    @Override
    public int getLastLoginAction() {
        return PassportLoginHelper.getInstance().getLastLoginAction(PassportSdk.getContext());
    }

    @Override
    public void getWxCode(Callback<String> callback) {
        PassportExtraApi.getWxCode(callback);
    }

    @Override
    public String getAccountName() {
        return LoginService.getInstance().getAccountName();
    }

    @Override
    public boolean isNickHidden() {
        return PassportPrefs.isNickHidden();
    }

    @Override
    public boolean isGoldVip() {
        return AccountState.isGoldVip();
    }

    @Override
    public UserInfo getUserInfoCopy() {
        return PassportSdk.getUserInfoCopy();
    }

    @Override
    public UserInfo getCurrentUserInfo() {
        return PassportSdk.getCurrentUserInfo();
    }

    @Override
    public void showLogoutDialog(Context context, Callback callback) {
        PassportHelper.showLogoutDialog(context, callback);
    }

    /**
     * Left empty; nothing is reported.
     */
    @Override
    public void reportLogin(Context context, String uid, String authCookie, int exBean, String token) {
    }

    /**
     * Clears the QR confirmation state in this order: polling stops first, then the scan token and
     * the pending authorization are dropped, and then the counter is reset. dismissDialog calls
     * this.
     */
    @Override
    public void resetHeartbeat() {
        HeartbeatState.cancelPolling();
        HeartbeatState.clearScanToken();
        HeartbeatState.clearPendingAuth();
        HeartbeatState.resetCounter();
    }

    @Override
    public boolean isSubscriptionB() {
        return AccountState.isSubscriptionB();
    }

    @Override
    public boolean isLoggedIn() {
        return PassportSdk.isLoggedIn();
    }

    @Override
    public void fetchSettings(Callback<String> callback) {
        getExtraModule().fetchSettings(callback);
    }

    /**
     * Registers an OptionalCallbackAdapter as a user-info listener on the SDK, so the callback is
     * answered by a later user-info change rather than by this call. notifyChange routes here.
     */
    @Override
    public void fetchOptional(Callback callback) {
        PassportSdk.addUserInfoListener(new OptionalCallbackAdapter(this, callback));
    }

    /**
     * Hands the version string to AccountApi.setYouthPassword; TokenCallbackAdapter carries the
     * reply to the callback.
     */
    @Override
    public void fetchAccountInfo(String version, Callback<String> callback) {
        AccountApi.setYouthPassword(version, new TokenCallbackAdapter(this, callback));
    }

    @Override
    public boolean isStandardVip() {
        return AccountState.isStandardVip();
    }

    @Override
    public void sendHttpRequest(HttpRequest request) {
        PassportSdk.getCoreApi().execute(request);
    }

    @Override
    public void sendEvent(String rpage, String block, String rseat, String saver, String evaluation) {
        PingbackSender.sendEvent(rpage, block, rseat, saver, evaluation);
    }

    @Override
    public boolean checkSession() {
        return PassportSdk.getSettings().getPageHandler().isSessionValid();
    }

    @Override
    public boolean isOneKeyLoginAvailable() {
        return PassportHelper.isOneKeyLoginAvailable(PassportSdk.getContext());
    }

    /**
     * Installs a SuccessCallbackTask, with null as its second argument, as the session's login
     * callback; runDelayed uses DelayedSuccessTask with the extra value 50000L instead.
     */
    @Override
    public void checkSuccess(Callback callback) {
        LoginSession.getInstance().setLoginCallback(new SuccessCallbackTask(this, null, callback));
    }

    /**
     * Builds the bundle that the settings' handleAction reads: action "webview", a null title and
     * the URL.
     */
    @Override
    public void openWebview(String id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        PassportSdk.getSettings().handleAction(bundle);
    }

    @Override
    public void getMdevice(Callback<String> callback) {
        PassportExtraApi.getMdevice(callback);
    }

    @Override
    public void clearSession() {
        PassportSdk.getSettings().getPageHandler().clearSession();
    }

    /**
     * Three outcomes in priority order. If youth mode opens, nothing else happens. Otherwise, if
     * the finger prompt is needed, the finger-login page starts with 1001. In any other case the
     * logout dialog opens with a FingerGuideCancelCallback bound to the activity. openAccountPage
     * routes here.
     */
    @Override
    public void checkFingerLogin(Activity activity) {
        if (PassportHelper.openYouthMode()) {
            return;
        }
        if (FingerLoginHelper.isFingerPromptNeeded()) {
            PassportFingerLoginActivity.start(PassportSdk.getContext(), 1001);
            return;
        }

        showLogoutDialog(activity, new FingerGuideCancelCallback(this, activity));
    }

    /**
     * A signed-out user fails the callback with a null error at once. When signed in, the stored
     * login response is run back through the login service with true as the second argument, and
     * LoginCheckListener receives that response and the callback. checkUpdate routes here.
     */
    @Override
    @Deprecated
    public void refreshLogin(Callback callback) {
        if (!PassportSdk.isLoggedIn()) {
            callback.onFail(null);
            return;
        }

        UserInfo.LoginResponse loginResponse = PassportSdk.getCurrentUserInfo().getLoginResponse();
        LoginService.getInstance().handleLoginResponse(loginResponse, true, null, new LoginCheckListener(this, loginResponse, callback));
    }

    @Override
    public boolean checkFidoSupport() {
        return com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.checkFidoSupport();
    }

    /**
     * A null callback is passed to the SDK as null instead of being wrapped in
     * SimpleCallbackAdapter; requestByName routes here.
     */
    @Override
    public void sendAccountRequest(String methodName, Callback callback) {
        if (callback == null) {
            PassportSdk.sendRequest(methodName, null);
        } else {
            PassportSdk.sendRequest(methodName, new SimpleCallbackAdapter(this, callback));
        }
    }

    @Override
    public void reportEvent(Context context, int sqpId, String page, String eventId) {
    }

    @Override
    public void resetAll() {
        getExtraModule().resetAll();
    }

    /**
     * When finger login is not available for the current uid, a non-null callback fails with ""
     * and nothing is queried; with a null callback that check is skipped and the query runs.
     * Otherwise a LoginTaskCallback is installed on the session before the status query starts, so
     * the query's outcome reaches it. requestDevice routes here.
     */
    @Override
    public void verifyFingerStatus(String token, Callback<String> callback) {
        if (!PassportPrefs.isFingerAvailedWithUid() && callback != null) {
            callback.onFail("");
            return;
        }
        LoginSession.getInstance().setLoginCallback(new LoginTaskCallback(this, callback));
        FingerLoginHelper.queryFingerStatus(token);
    }

    @Override
    public String getSecretKey() {
        return UserInfoHelper.getSecretKey();
    }

    @Override
    public boolean isMainVipPaused() {
        return AccountState.isMainVipPaused();
    }

    @Override
    public boolean hasSpecialVipCode() {
        return AccountState.hasSpecialVipCode();
    }

    @Override
    public String getPreferenceSuffix() {
        return UserInfoHelper.getPreferenceSuffix();
    }

    @Override
    public void fetchAccountByToken(String token, Callback<JSONObject> callback) {
        AccountApi.verifyYouthPassword(token, new JsonCallbackAdapter(this, callback));
    }

    /**
     * Stores a ModifyPwdCall created with 5 on the LoginHelper. isPasswordExpired reports true
     * while one is stored, and showCaptcha routes here.
     */
    @Override
    public void prepareModifyPwd() {
        LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
    }

    @Override
    public String buildTauthCookieUrl(String refUrl) {
        return RequestParamsBuilder.buildTauthCookieUrl(refUrl);
    }

    @Override
    public boolean isTennisVipAvailable() {
        return AccountState.isTennisVipAvailable();
    }

    /**
     * When signed in, the cached mobile login info is cleared; when signed out, it is prefetched
     * for the coming login.
     */
    @Override
    public void startLogin(Context context) {
        if (PassportSdk.isLoggedIn()) {
            PassportLoginHelper.getInstance().clearMobileLoginInfo(context);
        } else {
            PassportLoginHelper.getInstance().prefetchMobileLoginInfo(context);
        }
    }

    @Override
    public boolean isCookieEmpty() {
        return UserInfoHelper.isCookieEmpty();
    }

    @Override
    public void showGuideReLogin(Context context, String uid, String authToken) {
        GuideReLoginActivity.show(context, uid, authToken);
    }

    /**
     * AccessTokenCallback carries the third-party authorization result to the callback; fetchToken
     * routes here.
     */
    @Override
    public void startAuth(Callback callback) {
        ThirdpartyLoginHelper.startAuthWithCallback(new AccessTokenCallback(this, callback));
    }

    @Override
    public void fetchNotice(Callback<String> callback) {
        getExtraModule().fetchNotice(callback);
    }

    /**
     * Passes the current cookie as the first argument of the same PassportSdk.sendRequest that
     * sendAccountRequest uses, with no callback.
     */
    @Override
    public void sendRequest() {
        PassportSdk.sendRequest(UserInfoHelper.getCookie(), null);
    }

    @Override
    public boolean isPremiumVip() {
        return AccountState.isPremiumVip();
    }

    @Override
    public boolean isVipItemRenewable(String code) {
        return AccountState.isVipItemRenewable(code);
    }

    @Override
    public boolean isVipItemEnabled(String code) {
        return AccountState.isVipItemEnabled(code);
    }

    @Override
    public boolean isVipItemValid(String code) {
        return AccountState.isVipItemActive(code);
    }

    @Override
    public boolean isTennisVipSpecial() {
        return AccountState.isTennisVipSpecial();
    }

    @Override
    public String getTennisVipCode() {
        return AccountState.getTennisVipCode();
    }

    @Override
    public boolean isTennisVipValid() {
        return AccountState.isTennisVipValid();
    }

    @Override
    public boolean isBasicVip() {
        return AccountState.isBasicVip();
    }

    /**
     * Records the message, point and code on the pingback info first, then sends the login-failed
     * event for the method, so the event goes out after the status is stored.
     */
    @Override
    public void recordLoginFailure(String method, String code, String msg, String point) {
        PingbackInfo.getInstance().recordStatus(msg, point, code);
        app.passport.settings.PingbackSender.sendLoginFailed(method);
    }

    @Override
    public String getVipItemTitle(String code) {
        return AccountState.getVipItemTitle(code);
    }

    @Override
    public String getVipItemExpire(String code) {
        return AccountState.getVipItemExpire(code);
    }

    @Override
    public boolean isSportVipEnabled() {
        return AccountState.isSportVipEnabled();
    }

    @Override
    public String getVipCodes() {
        return AccountState.getVipCodes();
    }

    @Override
    public boolean isVipActive() {
        return AccountState.isVipActive();
    }

    @Override
    public String dump() {
        return LogBuffer.getInstance().dump();
    }

    /**
     * Same gate as verifyFingerStatus, but after installing the LoginTaskCallback it opens the
     * finger-login page with 1002 instead of querying the status.
     */
    @Override
    public void openFingerLogin(Callback<String> callback) {
        if (!PassportPrefs.isFingerAvailedWithUid() && callback != null) {
            callback.onFail("");
            return;
        }
        LoginSession.getInstance().setLoginCallback(new LoginTaskCallback(this, callback));
        PassportFingerLoginActivity.start(PassportSdk.getContext(), 1002);
    }

    @Override
    public LinkedList<String> getEntries() {
        return LogBuffer.getInstance().getEntries();
    }

    @Override
    public boolean isTennisVipEnabled() {
        return AccountState.isTennisVipEnabled();
    }

    @Override
    public void deleteExBean(PassportExBean bean, Callback callback) {
        getExtraModule().deleteExBean(bean, callback);
    }

    /**
     * MultiAccountAdapter carries the multi-account check to the callback; fetchAccount routes
     * here.
     */
    @Override
    public void checkMultiAccount(Callback callback) {
        LoginService.getInstance().checkMultiAccount(new MultiAccountAdapter(this, callback));
    }

    @Override
    public void fetchByName(String action, Callback callback) {
        getExtraModule().fetchByName(action, callback);
    }

    /**
     * Acts only for a signed-in user. The session's success flag becomes true when the login
     * response's loginMode is 1 and false for any other mode; for a signed-out user the flag is
     * left untouched. loginSuccess routes here.
     */
    @Override
    public void syncLoginSuccess() {
        if (PassportSdk.isLoggedIn()) {
            boolean isLoginSuccess = PassportSdk.getCurrentUserInfo().getLoginResponse().loginMode == 1;
            LoginSession.getInstance().setLoginSuccess(isLoginSuccess);
        }
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        PassportSdk.updateUserInfo(info);
    }

    /**
     * Installs a DelayedSuccessTask, with a null second argument and 50000L, as the session's
     * login callback.
     */
    @Override
    public void runDelayed(Callback callback) {
        LoginSession.getInstance().setLoginCallback(new DelayedSuccessTask(this, null, 50000L, callback));
    }

    @Override
    public void fetchExBeanWithLogin(Callback<PassportExBean> callback) {
        PassportSdk.logout(true, new ModuleLoginCallback(this, callback));
    }

    /**
     * Clears the pingback state only for a signed-in user; for a signed-out user the call does
     * nothing.
     */
    @Override
    public void clearPingbackState() {
        if (PassportSdk.isLoggedIn()) {
            PingbackSender.clearPingbackState();
        }
    }

    @Override
    public void clearLoginInfo() {
        LoginService.getInstance().clearLoginInfo();
    }

    @Override
    public void enableFlag() {
        FlagState.setEnabled(true);
    }

    @Override
    public void clearState() {
        StateCleaner.clear();
    }

    @Override
    public String getUserId() {
        return UserInfoHelper.getUserId();
    }

    /**
     * Returns an empty string both when signed out and when the profile has no nickname, so
     * callers cannot tell the two apart.
     */
    @Override
    public String getUserName() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.nickname);
    }

    @Override
    public String getAvatarUrl() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.icon);
    }

    @Override
    public String getLoginFrom() {
        return LoginSession.getInstance().getLoginFrom();
    }

    /**
     * Parks the callback, wrapped with this module, as the LoginHelper's result listener, so it is
     * answered by a later login result; checkThirdPartyLogin uses it.
     */
    protected <V> void dispatchCallback(Callback<V> cb) {
        LoginHelper.getInstance().setResultListener(new LoginResultListener(this, cb));
    }

    @Override
    public String getUserToken() {
        return AccountState.getUserToken();
    }

    @Override
    public String getVipName() {
        return AccountState.getVipName();
    }

    @Override
    public String getVipExpireTime() {
        return AccountState.getVipExpireTime();
    }

    @Override
    public void fetchAccountJson(Callback<JSONObject> callback) {
        AccountApi.queryYouthAppealStatus(new JsonResultAdapter(this, callback));
    }

    @Override
    public String getWebHost(boolean withProtocol) {
        return AccountState.getWebHost(withProtocol);
    }

    @Override
    public String getVipCode() {
        return AccountState.getVipCode();
    }

    @Override
    public String getVipItemStatus(String code) {
        return AccountState.getVipItemStatus(code);
    }

    @Override
    public boolean isSportVipPaused() {
        return AccountState.isSportVipPaused();
    }

    @Override
    public boolean isMainVipAvailable() {
        return AccountState.isMainVipAvailable();
    }

    @Override
    public String getVipItemCode(String code) {
        return AccountState.getVipItemName(code);
    }

    @Override
    public void checkBooleanState(Callback<Boolean> callback) {
        AccountApi.queryIfSetYouthPassword(new BooleanCallbackAdapter(this, callback));
    }

    @Override
    public boolean isTennisVipActive() {
        return AccountState.isTennisVipAvailable();
    }

    @Override
    public boolean isSportVipActive() {
        return AccountState.isSportVipActive();
    }

    @Override
    public boolean isSportVipAvailable() {
        return AccountState.isSportVipActive();
    }

    @Override
    public int getEmailActivation() {
        return UserInfoHelper.getEmailActivation();
    }

    @Override
    public boolean isVipItemPlayable(String code) {
        return AccountState.isVipItemPlayable(code);
    }

    /** The WeChat profile (icon and nickname as JSON text), as the profile page imports it. */
    public void requestWxUserInfo(Callback<String> callback) {
        PassportExtraApi.getWxCode(callback);
    }

    /** The QQ profile (icon and nickname as JSON text): QQ's authorization first, then the type 4 lookup. */
    public void requestQqUserInfo(final Callback<String> callback) {
        // A null bundle fails the callback with a null error before any lookup. Otherwise the
        // bundle's "uid" and "access_token" strings, which Bundle.getString returns as null when
        // absent, feed the lookup together with an empty extra argument.
        PassportSdk.getSettings().getActions().queryBundle(PassportSdk.getContext(), new HttpCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle auth) {
                if (auth == null) {
                    callback.onFail(null);
                    return;
                }
                ExtraApiClient.getThirdPartyExtInfo(4, auth.getString("uid"), auth.getString("access_token"), "",
                        new HttpCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject info) {
                                // String.valueOf turns a null JSONObject into the text "null"
                                // rather than failing.
                                callback.onSuccess(String.valueOf(info));
                            }

                            @Override
                            public void onError(Object error) {
                                callback.onFail(error);
                            }
                        });
            }

            @Override
            public void onError(Object error) {
                callback.onFail(error);
            }
        });
    }

    // ---- The passport module contract (PassportApi): each call under the contract's name, served by
    // the module's own call of the same shape or by the passport SDK.

    /** The signed-in user's profile as the passport server sent it, or null when signed out. */
    private static UserInfo.LoginResponse profile() {
        return PassportSdk.isLoggedIn() ? PassportSdk.getCurrentUserInfo().getLoginResponse() : null;
    }

    /**
     * Maps null to "" and returns any other string unchanged; the profile getters and the
     * area-code calls use it so that they hand back no null.
     */
    private static String profileValue(String value) {
        return value == null ? "" : value;
    }

    /** Hands an SDK request's answer to a module callback, which may be null. */
    private static <T> HttpCallback<T> answer(final Callback<T> callback) {
        // The null check runs when the answer arrives, not when the callback is wrapped, so a null
        // callback is accepted and the request still runs; bindAccountFull passes null this way.
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Object error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
    }

    /** Hands a login outcome to a module callback, which may be null. */
    private static <T> account.helper.LoginCallback answerLogin(final Callback<T> callback) {
        // onFailure reports a null error and onError reports only the message, dropping the code;
        // success always carries null.
        return new account.helper.LoginCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        };
    }

    /** Hands the outcome of a code request to a module callback, which may be null. */
    private static account.helper.ActionCallback answerAction(final Callback<Void> callback) {
        // onSkip counts as success, so a skipped step answers onSuccess(null). A network error
        // forwards the request tag as the error, and onError forwards only the message.
        return new account.helper.ActionCallback() {
            @Override
            public void onNetworkError(Object requestTag) {
                if (callback != null) {
                    callback.onFail(requestTag);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onSkip() {
                onSuccess();
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        };
    }

    @Override
    public String getAccessKey() {
        return getSecretKey();
    }

    @Override
    public boolean isReady() {
        // The module counts as ready as soon as the SDK holds a context; no sign-in is needed.
        return PassportSdk.getContext() != null;
    }

    @Override
    public String getIcon() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.icon);
    }

    @Override
    public boolean isHealthy() {
        // True only when a user is signed in and the phone is not flagged unverified, so a
        // signed-out user always gives false.
        return PassportSdk.isLoggedIn() && !UserInfoHelper.isPhoneUnverified();
    }

    @Override
    public boolean isEnabled() {
        return PassportSdk.getSettings().getActions().isEnabled();
    }

    @Override
    public String getIpAddress() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.lastLoginIp);
    }

    @Override
    public boolean isRefreshing() {
        return PassportSdk.getSettings().getActions().isPending();
    }

    @Override
    public String getPhoneNumber() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.phone);
    }

    @Override
    public String getBindStatus() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.bindType);
    }

    @Override
    public boolean isDeleted() {
        return PassportSdk.getSettings().getActions().isCancelled();
    }

    @Override
    public boolean isConnected() {
        return PassportSdk.getSettings().getActions().isNetworkReady();
    }

    @Override
    public String getDeviceName() {
        return PassportSdk.getEventApi().getModel();
    }

    @Override
    public String getBindPhone() {
        UserInfo.LoginResponse profile = profile();
        // The verification block may be missing from a profile, so both the profile and that block
        // are checked before its phone is read.
        return profile == null || profile.verification == null ? "" : profileValue(profile.verification.phone);
    }

    @Override
    public String getEmail() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.email);
    }

    @Override
    public boolean isTrusted() {
        return AccountState.isMasterDeviceOpen();
    }

    /** Ends the QR sign-in confirmation that waits for this device. */
    @Override
    public void dismissDialog() {
        resetHeartbeat();
    }

    @Override
    public boolean isSynced() {
        return PassportPrefs.isRecordSyncCookieResult();
    }

    @Override
    public boolean isBindActive() {
        return LoginSession.getInstance().isMobileBound();
    }

    @Override
    public boolean isOnline() {
        return PassportSdk.getSettings().getActions().isOnline();
    }

    @Override
    public boolean isExpired() {
        return PassportSdk.getSettings().getActions().isExpired();
    }

    @Override
    public boolean isPrivacyAccepted() {
        return !PassportHelper.shouldShowLoginProtocol();
    }

    /** The account events that the module logged, oldest first. */
    @Override
    public LinkedList<String> getAccountList() {
        return getEntries();
    }

    @Override
    public boolean isLocked() {
        return PassportSdk.getSettings().getActions().isLocked();
    }

    @Override
    public boolean isCaptchaRequired() {
        return isPhoneUnverified();
    }

    @Override
    public boolean isAutoLogin() {
        // Any stored value other than 0 counts as on; setAutoLogin writes only 1 or 0.
        return auth.util.PassportPreferences.getDefaultLoginSwitch(PassportSdk.getContext()) != 0;
    }

    /**
     * True when getPhoneNumber returns a non-empty string, so a signed-out user or a profile
     * without a phone gives false.
     */
    @Override
    public boolean isPhoneBound() {
        return !StringUtils.isEmpty(getPhoneNumber());
    }

    @Override
    public String getDeviceToken() {
        return AccountState.getDeviceToken();
    }

    /** The signed-in user's valid VIP codes, as web pages receive them; "" when none. */
    @Override
    public String getJsonCache() {
        return AccountState.getVipCodes();
    }

    @Override
    public UserInfo getCurrentUser() {
        return getCurrentUserInfo();
    }

    @Override
    public int getLoginCount() {
        return LoginSession.getInstance().getRetryCount();
    }

    /** The profile's birthday (seconds since the epoch), as the profile editor reads it. */
    @Override
    public String getMobile() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.birthday);
    }

    @Override
    public boolean isEmailBound() {
        return isEmailActivated();
    }

    @Override
    public String getStatusText(boolean detailed) {
        // The user status number as text. A space and the VIP name are appended only when detailed
        // is true and a user is signed in; for example, status 2 gives "2", or "2 " followed by
        // the name.
        String status = String.valueOf(getCurrentUserInfo().getUserStatus());
        return detailed && PassportSdk.isLoggedIn() ? status + " " + getVipName() : status;
    }

    @Override
    public void requestWithType(int type, Callback<String> callback) {
        requestWithIndex(type, callback);
    }

    @Override
    public void openLoginPage(Activity activity) {
        launchLoginPage(activity, null);
    }

    @Override
    public void init(Context context) {
        initContext();
    }

    /** Opens the account page of this action id for the user, with where it was asked from. */
    @Override
    public void startAction(Context context, int action, String uid, String source) {
        // The uid and source travel in a bundle, next to the action id, to the phone account
        // starter.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("source", source);
        app.keyboard.CaptchaUtils.startPhoneAccount(context, action, bundle);
    }

    @Override
    public void initWithConfig(Context context, PassportConfig config, LifecycleCallback lifecycleCallback) {
        // Initializes the SDK first, passing whether this is the main process, and only then calls
        // initContext, which posts its task through PassportSdk.getConfig().
        PassportSdk.init(context, config, lifecycleCallback, PassportSdk.isMainProcess());
        initContext();
    }

    @Override
    public void loginWithPassword(Context context, String account, String password) {
        // The area code falls back to "" when none is stored, and the two further arguments are
        // empty. Every listener method does nothing, so this call reports no result back to its
        // caller.
        LoginService.getInstance().loginWithPassword(profileValue(UserInfoHelper.getAreaCode()), account, password, "", "",
                new com.iqiyi.passportsdk.login.LoginFlowListener() {
                    public void onLoginStart() { }
                    public void onLoginBean(com.iqiyi.passportsdk.bean.AuthInfo2 info) { }
                    public void onLoginResponse(UserInfo.LoginResponse response) { }
                    public void onLoginError(String reason) { }
                    public void onLoginCancel() { }
                    public void onLoginSuccess(UserInfo.LoginResponse response) { }
                    public void onLoginMessage(String message) { }
                    public void onLoginRetry() { }
                    public void onLoginDone() { }
                });
    }

    /** Opens the lite account page of this type with its title and statistics fields. */
    @Override
    public void openPage(Context context, String first, String second, int type, String extra) {
        // The launcher takes its values in a different order from this method: first, then type,
        // then second and extra, with an empty last value.
        LiteAccountActivity.launchWithPageInfo(context, first, type, second, extra, "");
    }

    @Override
    public void fetchAccountInfo(Context context, Callback<JSONObject> callback) {
        getMobileLoginInfoAsync(context, callback);
    }

    @Override
    public void parseBundle(Bundle bundle, Callback<PassportExBean> callback) {
        parseBundleSync(bundle, callback);
    }

    @Override
    public void sendRequest(HttpRequest request) {
        sendHttpRequest(request);
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        updateUserInfo(userInfo);
    }

    @Override
    public void updateCredential(String infoKey, String infoValue) {
        PassportSdk.getConfig().putValue(infoKey, infoValue);
    }

    @Override
    public void bindAccount(String guid, String loginId, String loginIcon, String loginPlatform) {
        // Reorders the four values into bindAccountFull as platform, login id, icon and guid, with
        // an empty token.
        bindAccountFull(loginPlatform, loginId, loginIcon, guid, "");
    }

    /** Binds a third-party account: platform id, its open id, props, verification id and token. */
    @Override
    public void bindAccountFull(String arg1, String arg2, String arg3, String arg4, String arg5) {
        // The platform id is parsed by StringUtils.toInt with 0 as its fallback. The result goes
        // to answer(null), which drops it.
        ExtraApiClient.bindSns(StringUtils.toInt(arg1, 0), arg2, arg3, arg4, arg5, answer((Callback<Boolean>) null));
    }

    @Override
    public void requestWithParams(String first, String second, Callback<String> callback) {
        fetchAccountPair(first, second, callback);
    }

    @Override
    public void fetchExBean(String info, Callback<PassportExBean> callback) {
        fetchBeanByKey(info, callback);
    }

    @Override
    public void applyParams(TreeMap<String, String> params) {
        signParams(params);
    }

    @Override
    public void fetchToken(Callback<String> callback) {
        startAuth(callback);
    }

    @Override
    public void setEnabled(boolean enabled, Callback<Void> callback) {
        openInterflow(enabled, callback);
    }

    @Override
    public boolean isVip() {
        return super.isVip();
    }

    @Override
    public boolean checkAccount(String id) {
        // Null never matches; otherwise the id must equal the stored account name exactly, case
        // included.
        return id != null && id.equals(getAccountName());
    }

    /** Applies the passport switch file that was just downloaded over the stored switches. */
    @Override
    public void clearPrefs() {
        auth.util.PsdkSwitchUtils.loadSwitches(PassportSdk.getContext());
    }

    @Override
    public String getMaskedValue(String key) {
        return auth.util.EmailMasker.maskEmail(key);
    }

    /** Marks the user's info as completed now, which starts the freeze window of the info page. */
    @Override
    public void markUpdated() {
        auth.util.PassportPreferences.setLastCompleteUserinfoTime(System.currentTimeMillis());
    }

    @Override
    public void openAccountPage(Activity activity) {
        checkFingerLogin(activity);
    }

    @Override
    public void unbind(Context context, Callback<Void> callback) {
        showLogoutDialog(context, callback);
    }

    @Override
    public void updateExBean(PassportExBean bean, Callback<Void> callback) {
        deleteExBean(bean, callback);
    }

    @Override
    public void saveAccount(String first, String second) {
        // Stores the first value as the pending account and the second as the pending token on
        // LoginManager, in that order.
        LoginManager.getInstance().setPendingAccount(first);
        LoginManager.getInstance().setPendingToken(second);
    }

    @Override
    public void fetchStatus(Callback<String> callback) {
        fetchResult(callback);
    }

    @Override
    public void setDebug(boolean debug) {
        org.velreren.video.module.utils.LogUtils.setDebug(debug);
    }

    @Override
    public int getVersionCode() {
        // Any failure while reading the package info yields 0, including a missing SDK context,
        // whose NullPointerException is caught by the Exception handler.
        try {
            Context context = PassportSdk.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getAuthToken() {
        return getAuthCookie();
    }

    @Override
    public String getFlagText(boolean flag) {
        // True gives every VIP code; false gives the single VIP code, with null turned into "".
        return flag ? AccountState.getVipCodes() : profileValue(AccountState.getVipCode());
    }

    @Override
    public void fetchUserJson(Context context, Callback<JSONObject> callback) {
        preLoginCheck(context, callback);
    }

    /** Sends the sign-in code to the phone, as the lite SMS page asks for it. */
    @Override
    public void sendSmsCode(String phone, Callback<Void> callback) {
        // Type 22 is passed with the phone and the stored area code (or ""); answerAction lets a
        // null callback through.
        LoginManager.getInstance().sendSmsCode(22, phone, profileValue(UserInfoHelper.getAreaCode()), answerAction(callback));
    }

    /** The province and city list, as text. */
    @Override
    public void fetchRegion(final Callback<String> callback) {
        // Wraps the caller's callback so the JSON result arrives as text, and a null JSONObject
        // becomes "null"; fetchPrefs makes the same call without the wrapper.
        getExtraModule().fetchStatusJson(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(String.valueOf(result));
            }

            @Override
            public void onFail(Object error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public boolean hasPermission(String perm) {
        // True only when the SDK context holds the permission as granted; a denied permission
        // gives false.
        return android.support.v4.content.ContextCompat.checkSelfPermission(PassportSdk.getContext(), perm)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showCaptcha() {
        prepareModifyPwd();
    }

    @Override
    public UserInfo.VipListBean getVipInfo(String id) {
        return findVipItem(id);
    }

    @Override
    public String getLastError() {
        return profileValue(LoginSession.getInstance().getErrorCode());
    }

    @Override
    public void fetchDevice(Context context, Callback<String> callback) {
        quickGetPhone(context, callback);
    }

    @Override
    public void requestDevice(String authToken, Callback<String> callback) {
        verifyFingerStatus(authToken, callback);
    }

    @Override
    public void fetchCount(Callback<Integer> callback) {
        requestState(callback);
    }

    @Override
    public void setSilent(boolean silent) {
        // Silent is the inverse of active: setSilent(true) makes LoginManager inactive, and
        // isSilentMode reads the flag back inverted.
        LoginManager.getInstance().setActive(!silent);
    }

    @Override
    public boolean isFirstLogin() {
        UserInfo.LoginResponse profile = profile();
        // A signed-out user gives false, as does a profile whose isRegistered flag is false.
        return profile != null && profile.isRegistered;
    }

    @Override
    public String getPreference(String name) {
        return PassportSdk.getConfig().getValue(name, "");
    }

    @Override
    public String getLabel(boolean flag) {
        // True picks the current user's nickname and false picks the stored account name; null
        // becomes "" in both cases.
        return flag ? profileValue(getCurrentUserInfo().getNickname()) : profileValue(getAccountName());
    }

    @Override
    public void logout() {
        PassportSdk.logout();
    }

    @Override
    public void fetchSession(Context context, Callback<String> callback) {
        launchLiteAccount(context, callback);
    }

    @Override
    public void sendEmail(String email, Callback<Void> callback) {
        // answer lets a null callback through, so the email is still sent without one.
        PassportApi2.sendVerifyEmail(email, answer(callback));
    }

    @Override
    public void fetchAccount(Callback<String> callback) {
        checkMultiAccount(callback);
    }

    @Override
    public boolean isOfflineMode() {
        return LoginSession.getInstance().isOffline();
    }

    @Override
    public String getMaskedPhone(String loginId) {
        return app.keyboard.CaptchaUtils.formatPhoneNumber("", loginId);
    }

    @Override
    public void fetchUserType(Context context, Callback<String> callback) {
        launchLoginPage(context, callback);
    }

    /** Checks the code that was sent to the phone of this sign-in. */
    @Override
    public void sendVerify(String code, Callback<Void> callback) {
        // The phone is taken from the session's current sign-in rather than passed in, together
        // with the stored area code and type 22; the result arrives through answerLogin.
        LoginManager.getInstance().verifySmsCode(LoginSession.getInstance().getMobile(), code,
                profileValue(UserInfoHelper.getAreaCode()), 22, answerLogin(callback));
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        // Stored as 1 for true and 0 for false; isAutoLogin treats any non-zero value as on.
        auth.util.PassportPreferences.setDefaultLoginSwitch(PassportSdk.getContext(), autoLogin ? 1 : 0);
    }

    @Override
    public boolean isBindReady() {
        return PassportSdk.getSettings().getActions().isBound();
    }

    @Override
    public void refreshToken() {
        LoginManager.getInstance().refreshAuthCookie();
    }

    @Override
    public String getModeText(boolean flag) {
        // True reads the session's login type and false reads the login source; null becomes ""
        // either way.
        return profileValue(flag ? LoginSession.getInstance().getLoginType() : getLoginFrom());
    }

    @Override
    public void setPassword(String raw) {
        // Sets the password with no one to answer, because the adapter receives a null callback.
        AccountApi.setYouthPassword(raw, new StringResultAdapter(this, null));
    }

    @Override
    public void fetchOptions(Callback<String> callback) {
        getExtraModule().fetchOptions(callback);
    }

    @Override
    public boolean isNetworkAvailable() {
        return StringUtils.isNetworkAvailable(PassportSdk.getContext());
    }

    @Override
    public String getNotice() {
        return profileValue(PassportPrefs.getEditInfoDes());
    }

    @Override
    public int getLoginType() {
        return getLastLoginAction();
    }

    @Override
    public String formatMobile(String phone) {
        // Uses the stored area code, while getMaskedPhone formats the login id with an empty one.
        return app.keyboard.CaptchaUtils.formatPhoneNumber(UserInfoHelper.getAreaCode(), phone);
    }

    @Override
    public void fetchRecord(Callback<String> callback) {
        getExtraModule().fetchRecord(callback);
    }

    @Override
    public boolean isSilentMode() {
        return !LoginManager.getInstance().isActive();
    }

    @Override
    public void setLastAccount(String account) {
        LoginService.getInstance().setAccountName(account);
    }

    @Override
    public void requestByName(String name, Callback<String> callback) {
        sendAccountRequest(name, callback);
    }

    @Override
    public String getSessionId() {
        return getEventSessionId();
    }

    /** Sends a verification code to the phone over the secure channel. */
    @Override
    public void sendCode(String phone, Callback<Void> callback) {
        // Passes 0, the area code (or "") and the phone to LoginHelper.sendCodeVerify, whose
        // outcome answerAction maps, with a skip counting as success.
        LoginHelper.getInstance().sendCodeVerify(0, profileValue(UserInfoHelper.getAreaCode()), phone, answerAction(callback));
    }

    @Override
    public void checkUpdate(Callback<Void> callback) {
        refreshLogin(callback);
    }

    @Override
    public boolean isValidPhone(String phone) {
        // The whole string must be 5 to 15 ASCII digits: "12345" passes, "1234" is too short and
        // "+8612345" fails on the plus sign. Null or empty input fails before the regex runs.
        return !StringUtils.isEmpty(phone) && phone.matches("[0-9]{5,15}");
    }

    /** The app's text of this name, or "" when it has none. */
    @Override
    public String getTranslation(String sign) {
        Context context = PassportSdk.getContext();
        // getIdentifier returns 0 when the app has no string of that name; this is mapped to ""
        // instead of letting getString throw Resources.NotFoundException.
        int id = context.getResources().getIdentifier(sign, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    @Override
    public void clearAll() {
        clearState();
    }

    @Override
    public void fetchJsonByName(String name, Callback<JSONObject> callback) {
        ExtraApiClient.recommendNickname(name, answer(callback));
    }

    @Override
    public void fetchPrefs(Callback<JSONObject> callback) {
        getExtraModule().fetchStatusJson(callback);
    }

    @Override
    public void reset() {
        PassportSdk.getSettings().getActions().reset();
    }

    @Override
    public void setError(String str) {
        LoginSession.getInstance().setLoginType(str);
    }

    /** Signs in with an auth cookie and answers with the profile the server sent. */
    @Override
    public void loginWithToken(String token, final Callback<UserInfo.LoginResponse> callback) {
        // Success answers with profile(), read after the cookie login, which is null if no user is
        // signed in by then. Failure gives a null error, and an error gives only the message.
        LoginService.getInstance().loginByCookie(token, new account.helper.LoginCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(profile());
            }

            @Override
            public void onFailure() {
                callback.onFail(null);
            }

            @Override
            public void onError(String code, String msg) {
                callback.onFail(msg);
            }
        });
    }

    @Override
    public void requestDelete(Callback<Void> callback) {
        // Clears the stored login info before signing out with true; the sign-out result reaches
        // the callback through answerLogin.
        LoginService.getInstance().clearLoginInfo();
        PassportSdk.logout(true, answerLogin(callback));
    }

    @Override
    public void loginSuccess() {
        syncLoginSuccess();
    }

    @Override
    public String getRegion() {
        return profileValue(UserInfoHelper.getAreaCode());
    }

    @Override
    public String getEncryptedValue(String value) {
        return StringUtils.encrypt(value);
    }

    @Override
    public void fetchSessionId(Callback<String> callback) {
        // Answers synchronously, before returning, with the event session id.
        callback.onSuccess(getEventSessionId());
    }

    @Override
    public boolean isTokenValid() {
        return PassportSdk.getSettings().getActions().isTokenValid();
    }

    /** The profile's gender ("1" male, "0" female), as the profile editor reads it. */
    @Override
    public String getUserType() {
        UserInfo.LoginResponse profile = profile();
        return profile == null ? "" : profileValue(profile.gender);
    }

    @Override
    public void saveToken(String token) {
        setAuthTokenOnly(token);
    }

    @Override
    public void sendAuthRequest(Callback<Void> callback) {
        doCheckLogin(callback);
    }

    @Override
    public String getVipLevel() {
        UserInfo.LoginResponse profile = profile();
        // The VIP level as text through String.valueOf; a signed-out user gives "".
        return profile == null ? "" : String.valueOf(profile.vipLevel);
    }

    @Override
    public int getStatusCode() {
        return getLoginStatus();
    }

    @Override
    public void fetchBeanAsync(Callback<PassportExBean> callback) {
        fetchExBean(callback);
    }

    @Override
    public boolean isSupported(String service) {
        return PassportSdk.getContext().getPackageManager().hasSystemFeature(service);
    }

    @Override
    public boolean isSessionValid() {
        return checkSession();
    }

    @Override
    public String getLoginPlatform() {
        return profileValue(getLoginFrom());
    }

    @Override
    public void setSourceId(String sourceId) {
        LoginSession.getInstance().setLoginFrom(sourceId);
    }

    @Override
    public void checkStatus(Callback<Boolean> callback) {
        checkBooleanState(callback);
    }

    @Override
    public boolean isPasswordSet() {
        return LoginSession.getInstance().isPwdEnabled();
    }

    @Override
    public boolean matchesUser(String id) {
        // Null never matches; otherwise the id must equal the preference suffix exactly.
        return id != null && id.equals(getPreferenceSuffix());
    }

    @Override
    public UserInfo getUserInfo() {
        return super.getUserInfo();
    }

    @Override
    public void requestRefresh(Callback<Void> callback) {
        requestUserInfo(callback);
    }

    @Override
    public boolean isAgreementAccepted() {
        return LoginSession.getInstance().isAgreementAccepted();
    }

    @Override
    public void reportLoginFailed() {
        app.passport.settings.PingbackSender.sendLoginFailed(getLoginFrom());
    }

    @Override
    public void refreshUserInfo() {
        // Same refresh as requestRefresh, with no callback.
        requestUserInfo(null);
    }

    @Override
    public void fetchJsonAsync(Callback<JSONObject> callback) {
        checkOtherLogin(callback);
    }

    @Override
    public void requestVerify(Callback<Void> callback) {
        checkVerificationMobilePhone(callback);
    }

    @Override
    public boolean isInitialized() {
        // Reads PassportBootstrap's initialized flag directly.
        return PassportBootstrap.initialized;
    }

    /** The signed-in user's VIP codes, name and deadline. */
    @Override
    public void fetchVipJson(Callback<JSONObject> callback) {
        // Builds a fresh JSON object with codes, name and deadline. A JSONException from put fails
        // the callback with its message instead of throwing.
        try {
            callback.onSuccess(new JSONObject().put("codes", AccountState.getVipCodes())
                    .put("name", AccountState.getVipName()).put("deadline", AccountState.getVipExpireTime()));
        } catch (org.json.JSONException e) {
            callback.onFail(e.getMessage());
        }
    }

    @Override
    public boolean isLoginPending() {
        // Any non-zero pending status, positive or negative, counts as pending.
        return LoginSession.getInstance().getPendingStatus() != 0;
    }

    @Override
    public boolean isGuest() {
        return !PassportSdk.isLoggedIn();
    }

    @Override
    public boolean isBlocked() {
        return PassportHelper.isLoginBlocked(PassportSdk.getContext());
    }

    @Override
    public String getUniqueId() {
        return getUuid();
    }

    @Override
    public void fetchExBeanAsync(Callback<PassportExBean> callback) {
        fetchExBeanWithLogin(callback);
    }

    @Override
    public boolean isDebugMode() {
        return PassportSdk.getSettings().getActions().isDebugMode();
    }

    @Override
    public void clearCache() {
        PassportSdk.getSettings().getActions().clearCache();
    }

    @Override
    public void notifyChange(Callback<Void> callback) {
        fetchOptional(callback);
    }

    @Override
    public boolean isLiteMode() {
        return PassportPrefs.isYouthModelOpen();
    }

    @Override
    public boolean isUpgradeRequired() {
        // Only a signed-in user can need an upgrade; a signed-out user always gives false.
        return PassportSdk.isLoggedIn() && UserInfoHelper.isOldAccountFormat();
    }

    @Override
    public void requestLogout(Callback<Void> callback) {
        passportLogout(callback);
    }

    @Override
    public boolean isThirdPartyLogin() {
        return DeviceFeatures.isThirdPartyLogin();
    }

    @Override
    public boolean isPasswordExpired() {
        // True while a ModifyPwdCall is stored on LoginHelper, which prepareModifyPwd sets.
        return LoginHelper.getInstance().getModifyPwdCall() != null;
    }

    @Override
    public void notifyLoginChanged() {
        LoginManager.getInstance().notifyAccountChanged();
    }
}
