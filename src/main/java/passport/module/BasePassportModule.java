/*
 * Gives the passport module its name and default bodies for the reads and actions that
 * PassportModule3's ids reach, and leaves the rest to subclasses. It keeps no fields: each read
 * goes at call time to PassportSdk, AccountState, LoginSession, LoginService, UserInfoHelper,
 * FingerLoginHelper or AccountSettingHelper. An action that takes a callback answers it directly,
 * through fail for a failure with no payload, through CallbackLogin, which turns a LoginCallback
 * outcome into the callback's success or failure, or by handing it to showLogoutDialog. Of the
 * abstract calls, only showLogoutDialog is used by the code here, from sendActivationEmail.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

import account.helper.LoginCallback;
import auth.util.LogBuffer;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.interflow.InterflowSdk;
import passport.login.LoginManager;
import lib.passport.core.interflow.util.AccountSettingHelper;

import passport.core.LifecycleCallback;
import passport.core.PassportConfig;
import passport.http.HttpRequest;

/**
 * Base of the "passport" module: the module's name, the calls that PassportModule4 serves, and
 * what PassportModule3's action ids read and do. A value this app does not keep answers null, as
 * an unknown id does; an action it cannot perform fails its callback, as an unknown id does.
 */
public abstract class BasePassportModule extends BaseCommunication<ModuleBean> {

    /**
     * Returns a fixed name, so every subclass that keeps this body answers with the same module
     * name.
     */
    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * The abstract calls from here on have no body in this class, and a concrete subclass must
     * supply each one before it can be created.
     */
    public abstract void init(Context context, PassportConfig config, LifecycleCallback callback);

    public abstract void attachActivity(Activity activity);

    public abstract void refreshLogin(Callback callback);

    public abstract void parseBundleSync(Bundle bundle, Callback callback);

    public abstract void deleteAccount(String ssoid, Callback callback);

    public abstract int getLoginStatus();

    public abstract void logout(boolean b);

    public abstract void toggleFingerLogin();

    public abstract boolean isPhoneUnverified();

    public abstract boolean isLoginSuccess();

    public abstract void openLiteAccount();

    public abstract void registerSuccessCallback(Callback<Void> callback);

    public abstract boolean isPhoneVipTrial();

    public abstract void initContext();

    public abstract boolean isSportVipValid();

    public abstract void cancelScanAuth(String uprId);

    public abstract boolean isEmailActivated();

    public abstract void fetchAccountPair(String cipherType, String params, Callback<String> callback);

    public abstract int getSourceIndex();

    public abstract boolean isTennisVipPaused();

    public abstract String getPageParam();

    public abstract String getSportVipExpire();

    public abstract boolean isSportVipRenewable();

    public abstract String getH5Cookie(String url);

    public abstract String getCookie();

    public abstract boolean isValidToken(String token);

    public abstract boolean isSubscriptionA();

    public abstract void checkThirdPartyLogin(Callback callback);

    public abstract String getSecret();

    public abstract void sendNotice(String content, Callback callback);

    public abstract boolean isSportVipTrial();

    public abstract void fetchOption(String key, Callback<String> callback);

    public abstract void requestWithIndex(int requestId, Callback callback);

    public abstract String getUserNickname();

    public abstract void launchLiteAccount(Context context, Callback<String> callback);

    public abstract void launchLoginPage(Context context, Callback<String> callback);

    public abstract void fetchExBean(Callback<PassportExBean> callback);

    public abstract String getDomainPrefix(boolean withProtocol);

    public abstract String getApiHost(boolean withProtocol);

    public abstract void sendRecord(String content, Callback callback);

    public abstract void appendLog(String line);

    public abstract void fetchAsync(Callback<String> callback);

    public abstract boolean isDeviceSupported();

    public abstract String getSportVipCode();

    public abstract UserInfo.VipListBean findVipItem(String code);

    public abstract void setThirdPartyUrl(String thirdPartyUrl);

    public abstract void getMobileLoginInfoAsync(Context context, Callback callback);

    public abstract void fetchDetail(String id, Callback<String> callback);

    public abstract void signParams(TreeMap<String, String> params);

    public abstract void markVerified();

    public abstract void fetchTotal(Callback callback);

    public abstract boolean isVerified();

    public abstract boolean isMainVipEnabled();

    public abstract void setPrefetchDone(boolean status);

    public abstract void setUserSwitch(boolean enabled);

    public abstract void fetchBindInfo(Callback callback);

    public abstract void refreshBindInfo(Callback callback);

    public abstract void quickGetPhone(Context context, Callback callback);

    public abstract void uploadExBean(PassportExBean bean, Callback<String> callback);

    public abstract void preLoginCheck(Context context, Callback callback);

    public abstract void loadBundle(Bundle bundle, Callback callback);

    public abstract void clearThirdPartyLogin();

    public abstract void checkOtherLogin(Callback<JSONObject> callback);

    public abstract void checkAccountLogin(boolean forceCheck, Callback callback);

    public abstract boolean isNickAndIconHidden();

    public abstract String getEventSessionId();

    public abstract boolean isSilverVip();

    public abstract String getToken();

    public abstract void sendRequestMapped(String path, Callback callback);

    public abstract String getLoginToken();

    public abstract void setLoginMode(int mode);

    public abstract void fetchResult(Callback callback);

    public abstract void fetchBeanByKey(String key, Callback callback);

    public abstract void setAuthTokenOnly(String authToken);

    public abstract String getServerHost(boolean withProtocol);

    public abstract void upgradeAuthCookie(String cookie);

    public abstract void reportSimpleEvent(String event, String paramsJson);

    public abstract int getLastLoginAction();

    public abstract void getWxCode(Callback<String> callback);

    public abstract String getAccountName();

    public abstract boolean isNickHidden();

    public abstract boolean isGoldVip();

    public abstract UserInfo getUserInfoCopy();

    public abstract UserInfo getCurrentUserInfo();

    public abstract void showLogoutDialog(Context context, Callback callback);

    public abstract void reportLogin(Context context, String uid, String authCookie, int exBean, String token);

    public abstract void resetHeartbeat();

    public abstract boolean isSubscriptionB();

    public abstract boolean isLoggedIn();

    public abstract void fetchSettings(Callback<String> callback);

    public abstract void fetchOptional(Callback callback);

    public abstract void fetchAccountInfo(String version, Callback<String> callback);

    public abstract boolean isStandardVip();

    public abstract void sendHttpRequest(HttpRequest request);

    public abstract void sendEvent(String rpage, String block, String rseat, String saver, String evaluation);

    public abstract boolean checkSession();

    public abstract boolean isOneKeyLoginAvailable();

    public abstract void checkSuccess(Callback callback);

    public abstract void openWebview(String id, String url);

    public abstract void getMdevice(Callback<String> callback);

    public abstract void clearSession();

    public abstract void checkFingerLogin(Activity activity);

    public abstract boolean checkFidoSupport();

    public abstract void sendAccountRequest(String methodName, Callback callback);

    public abstract void reportEvent(Context context, int sqpId, String page, String eventId);

    public abstract void resetAll();

    public abstract void verifyFingerStatus(String token, Callback<String> callback);

    public abstract String getSecretKey();

    public abstract boolean isMainVipPaused();

    public abstract boolean hasSpecialVipCode();

    public abstract String getPreferenceSuffix();

    public abstract void fetchAccountByToken(String token, Callback<JSONObject> callback);

    public abstract void prepareModifyPwd();

    public abstract String buildTauthCookieUrl(String refUrl);

    public abstract boolean isTennisVipAvailable();

    public abstract void startLogin(Context context);

    public abstract boolean isCookieEmpty();

    public abstract void showGuideReLogin(Context context, String uid, String authToken);

    public abstract void startAuth(Callback callback);

    public abstract void fetchNotice(Callback<String> callback);

    public abstract void sendRequest();

    public abstract boolean isPremiumVip();

    public abstract boolean isVipItemRenewable(String code);

    public abstract boolean isVipItemEnabled(String code);

    public abstract boolean isVipItemValid(String code);

    public abstract boolean isTennisVipSpecial();

    public abstract String getTennisVipCode();

    public abstract boolean isTennisVipValid();

    public abstract boolean isBasicVip();

    public abstract void recordLoginFailure(String method, String code, String msg, String point);

    public abstract String getVipItemTitle(String code);

    public abstract String getVipItemExpire(String code);

    public abstract boolean isSportVipEnabled();

    public abstract String getVipCodes();

    public abstract boolean isVipActive();

    public abstract String dump();

    public abstract void openFingerLogin(Callback<String> callback);

    public abstract LinkedList<String> getEntries();

    public abstract boolean isTennisVipEnabled();

    public abstract void deleteExBean(PassportExBean bean, Callback callback);

    public abstract void checkMultiAccount(Callback callback);

    public abstract void fetchByName(String action, Callback callback);

    public abstract void syncLoginSuccess();

    public abstract void updateUserInfo(UserInfo info);

    public abstract void runDelayed(Callback callback);

    public abstract void fetchExBeanWithLogin(Callback<PassportExBean> callback);

    public abstract void clearPingbackState();

    public abstract void clearLoginInfo();

    public abstract void enableFlag();

    public abstract void clearState();

    public abstract String getUserId();

    public abstract String getUserName();

    public abstract String getAvatarUrl();

    public abstract String getLoginFrom();

    public abstract String getUserToken();

    public abstract String getVipName();

    public abstract String getVipExpireTime();

    public abstract void fetchAccountJson(Callback<JSONObject> callback);

    public abstract String getWebHost(boolean withProtocol);

    public abstract String getVipCode();

    public abstract String getVipItemStatus(String code);

    public abstract boolean isSportVipPaused();

    public abstract boolean isMainVipAvailable();

    public abstract String getVipItemCode(String code);

    public abstract void checkBooleanState(Callback<Boolean> callback);

    public abstract boolean isTennisVipActive();

    public abstract boolean isSportVipActive();

    public abstract boolean isSportVipAvailable();

    public abstract int getEmailActivation();

    public abstract boolean isVipItemPlayable(String code);

    // ---- values read by PassportModule3's query ids, in the types that the app's callers read them
    // (PassportCommunication's defaults): 107-115 are membership flags of the signed-in user.

    protected boolean isLogin() {
        // Reads PassportSdk's login flag on each call and caches nothing; isLoginExcludeBoss
        // returns the very same call.
        return PassportSdk.isLoggedIn();
    }

    protected boolean isVip() {
        // Same source as getBalanceInfo: both return AccountState.isVipActive, so those two query
        // ids always agree.
        return AccountState.isVipActive();
    }

    protected boolean isInterflowAvailable() {
        // Takes the context from PassportSdk at each call rather than holding one here.
        return InterflowSdk.isInterflowAvailable(PassportSdk.getContext());
    }

    protected boolean isDongle() {
        return AccountState.isTvPlatform();
    }

    protected String getAuthCookie() {
        return AccountState.getAuthCookie();
    }

    protected boolean getBalanceInfo() {
        return AccountState.isVipActive();
    }

    protected boolean getBackContent() {
        return AccountState.isVipPaused();
    }

    /**
     * Returns AccountState.isVipEnabled, as getAndroidId does, so the two ids give one flag.
     */
    protected boolean getRegistrationId() {
        return AccountState.isVipEnabled();
    }

    /**
     * Declared as Object so that null can be returned; a caller that casts or unboxes the result
     * must allow for null.
     */
    protected Object getPpsCode() {
        return null;
    }

    protected boolean getHuaweiId() {
        return AccountState.isGoldVip();
    }

    /**
     * Reads LoginSession's success flag, a different source from isLogin's PassportSdk.isLoggedIn;
     * getLoginResult returns the same call, and resetState clears that session.
     */
    protected boolean getLoginCheck() {
        return LoginSession.getInstance().isLoginSuccess();
    }

    protected boolean getAndroidId() {
        return AccountState.isVipEnabled();
    }

    protected boolean getRawDataFromTv() {
        return AccountState.isSportVipPaused();
    }

    protected boolean getHuaweiAuthCode() {
        return AccountState.isTennisVipPaused();
    }

    protected Object getLinkedTvDevice() {
        return null;
    }

    /**
     * Same value as getUserPhone, because both read UserInfoHelper.getPhone.
     */
    protected String getVerificationMobileName() {
        return UserInfoHelper.getPhone();
    }

    protected Object getHuaweiAccount() {
        return null;
    }

    protected Object getMyDeviceList() {
        return null;
    }

    /**
     * Stores the setting, then returns the argument rather than a value read back from
     * AccountSettingHelper, so doOpenInterflow(false) yields false.
     */
    protected boolean doOpenInterflow(boolean open) {
        AccountSettingHelper.setOpenInterflow(open);
        return open;
    }

    /**
     * true asks FingerLoginHelper.isFingerLoginAvailable and false asks isFingerLoginReady;
     * isLoginByLocalAuthentication gives the same answer as isLoginByFinger(false).
     */
    protected boolean isLoginByFinger(boolean check) {
        return check ? FingerLoginHelper.isFingerLoginAvailable() : FingerLoginHelper.isFingerLoginReady();
    }

    protected boolean isNeedVerifyPhoneStatus() {
        return AccountState.isPhoneUnverified();
    }

    protected Object getXiaomiId() {
        return null;
    }

    protected Object getInterflowMsg() {
        return null;
    }

    protected Object getEncryptedSdkToken(String action) {
        return null;
    }

    protected Object getHuaweiHtk() {
        return null;
    }

    /**
     * Chained through PassportSdk.getEventApi, so that event API must be non-null when this is
     * called.
     */
    protected String getVersion() {
        return PassportSdk.getEventApi().getVersion();
    }

    protected Object getInfoByUrl(String url) {
        return null;
    }

    /**
     * The live user info from PassportSdk, the same call CallbackLogin uses to get its login
     * response.
     */
    protected UserInfo getUserInfo() {
        return PassportSdk.getCurrentUserInfo();
    }

    protected Object getActionInfo() {
        return null;
    }

    protected Object getSmid() {
        return null;
    }

    protected String getNickName() {
        return AccountState.getUserNickname();
    }

    protected Object getNewImeiKey() {
        return null;
    }

    protected Object getOppoId() {
        return null;
    }

    /**
     * The device id, looked up on each call through PassportSdk's settings and their actions.
     */
    protected String getUuid() {
        return PassportSdk.getSettings().getActions().getDeviceId();
    }

    protected Object getRentVipRenew() {
        return null;
    }

    protected Object getEncodedAndroidId() {
        return null;
    }

    protected Object getDfp() {
        return null;
    }

    protected Object getServerTimeDiff() {
        return null;
    }

    protected boolean getLoginResult() {
        return LoginSession.getInstance().isLoginSuccess();
    }

    protected Object getBossStatus() {
        return null;
    }

    protected String getUserPhone() {
        return UserInfoHelper.getPhone();
    }

    protected Object getRentVipFromQ() {
        return null;
    }

    /**
     * A constant false that consults no state.
     */
    protected boolean isSmallAppLogin() {
        return false;
    }

    protected Object getMac() {
        return null;
    }

    protected Object getHuaweiToken() {
        return null;
    }

    protected Object getFusionProperty() {
        return null;
    }

    protected Object getAutoRenewContractId() {
        return null;
    }

    /**
     * Answers exactly as isLogin does.
     */
    protected boolean isLoginExcludeBoss() {
        return PassportSdk.isLoggedIn();
    }

    /**
     * The login name from UserInfoHelper, a different source from the LoginService account name
     * that getSessionInfo reads.
     */
    protected String getAccountInfo() {
        return UserInfoHelper.getLoginName();
    }

    protected Object isAutoRenew() {
        return null;
    }

    protected Object getProductId() {
        return null;
    }

    protected String getSignVipName() {
        return AccountState.getVipName();
    }

    protected Object getAudioInfo() {
        return null;
    }

    protected boolean isOpenInterflow() {
        return AccountSettingHelper.isOpenInterflow();
    }

    protected Object getUserExpiredAccount() {
        return null;
    }

    protected boolean isLoginByLocalAuthentication() {
        return FingerLoginHelper.isFingerLoginReady();
    }

    /**
     * The int login status of AccountState; requestState answers with the same value boxed as an
     * Integer.
     */
    protected int getStatusInfo() {
        return AccountState.getLoginStatus();
    }

    /**
     * Reads LoginService.getAccountName, while setUserPhone writes through
     * LoginService.setAccountName.
     */
    protected String getSessionInfo() {
        return LoginService.getInstance().getAccountName();
    }

    /**
     * Returns null for both values of flag, as getExtraStateFor does.
     */
    protected Object getStateFor(boolean flag) {
        return null;
    }

    protected Object getExtraStateFor(boolean flag) {
        return null;
    }

    // ---- actions of PassportModule3's action ids

    /** Signs in by the cookie (none: the current user's, refreshed) and answers the user's login response. */
    protected <V> void login(String authCookie, Callback<V> callback) {
        // withUser is true here, so success hands on
        // PassportSdk.getCurrentUserInfo().getLoginResponse(), read when the outcome arrives;
        // loginByAccessToken makes the same call but answers null.
        LoginService.getInstance().loginByCookie(authCookie, new CallbackLogin(callback, true));
    }

    protected <V> void doCheckLogin(Callback<V> callback) {
        // Same request as checkVerificationMobilePhone; success answers null, and a failure
        // carries the message or null, as CallbackLogin decides.
        LoginService.getInstance().queryVerificationState2(new CallbackLogin(callback));
    }

    protected <V> void getEmailCodeByEmail(Callback<V> callback) {
        // Fails by default through fail, and the other fail-only actions below behave the same
        // way.
        fail(callback);
    }

    /**
     * Succeeds only when uid equals the current user id, and a null uid fails at once. For
     * example, with current id "u1", uid "u1" gives onSuccess(null) and uid "u2" gives
     * onFail(null). The success path calls the callback without the null check that fail makes, so
     * the callback must be non-null then.
     */
    protected <V> void checkLoginByUsername(String uid, Callback<V> callback) {
        if (uid != null && uid.equals(UserInfoHelper.getUserId())) {
            callback.onSuccess(null);
        } else {
            fail(callback);
        }
    }

    protected <V> void requestUserInfo(Callback<V> callback) {
        // Refreshes with the auth cookie AccountState holds at call time; success answers null
        // because this CallbackLogin is built without withUser.
        LoginManager.getInstance().fetchUserInfo(AccountState.getAuthCookie(), true, null, new CallbackLogin(callback));
    }

    protected <V> void loginByAccessToken(String authCookie, Callback<V> callback) {
        LoginService.getInstance().loginByCookie(authCookie, new CallbackLogin(callback));
    }

    /**
     * Empty by default, and subclasses may override it and the other empty bodies below.
     */
    protected void loginByCmccToken() {
    }

    protected <V> void getMobileRegVcodeByToken(Bundle bundle, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void loginByPassword(String account, Callback<V> callback) {
        fail(callback);
    }

    protected void localLoginByFinger() {
    }

    /** Action 214, account management's logout: the logout dialog, whose confirm answers the callback. */
    protected <V> void sendActivationEmail(Context context, Callback<V> callback) {
        showLogoutDialog(context, callback);
    }

    protected <V> void passportLogout(Callback<V> callback) {
        // Logs out before answering, so the callback runs after PassportSdk.logout(true) has
        // returned; logoutForRenew passes false and answers nobody.
        PassportSdk.logout(true);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    protected <V> void getH5LoginToken(String token, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void checkDefinition(String token, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void addVerificationMobile(int resultCode, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void loginFromBack(Callback<V> callback) {
        fail(callback);
    }

    protected void refreshInterflowData() {
    }

    /**
     * Stores the setting and then answers success with null; unlike doOpenInterflow, it returns
     * nothing.
     */
    protected <V> void openInterflow(boolean open, Callback<V> callback) {
        AccountSettingHelper.setOpenInterflow(open);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    protected void checkPpsCodeByPureMobile() {
    }

    protected <V> void queryInterflowLoginStatus(Callback<V> callback) {
        fail(callback);
    }

    protected <V> void getVerificationCodeByUpdatePassword(Callback<V> callback) {
        fail(callback);
    }

    protected <V> void getVerificationMobile(Callback<V> callback) {
        if (callback != null) {
            // The unchecked cast is erased at run time, so a caller whose V is not String meets a
            // ClassCastException only where it uses the value.
            callback.onSuccess((V) UserInfoHelper.getPhone());
        }
    }

    protected <V> void setFusionProperty(Bundle bundle, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void sendOauthToken(String token, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void sendBack(Callback<V> callback) {
        fail(callback);
    }

    protected <V> void requestState(Callback<V> callback) {
        if (callback != null) {
            // The same int as getStatusInfo, boxed, and V must accept an Integer for the same
            // reason as in getVerificationMobile.
            callback.onSuccess((V) Integer.valueOf(AccountState.getLoginStatus()));
        }
    }

    protected void unregisterLoginReceiver() {
        // Delegates to PassportSdk.unregisterLogoutReceiver; it takes no callback and reports
        // nothing.
        PassportSdk.unregisterLogoutReceiver();
    }

    protected <V> void checkVerificationMobilePhone(Callback<V> callback) {
        LoginService.getInstance().queryVerificationState2(new CallbackLogin(callback));
    }

    protected void updateAlipayStatus(Activity activity) {
    }

    protected <V> void modifyFingerPayPassword(PassportExBean bean, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void resetFingerPayPassword(Context context, Callback<V> callback) {
        fail(callback);
    }

    protected void enableFingerprintPay(Context context) {
        // The context is not used: the call only turns finger pay on, and nothing in this class
        // turns it off.
        FingerLoginHelper.setFingerPayEnabled(true);
    }

    protected <V> void forgetFingerPayPassword(Context context, Callback<V> callback) {
        fail(callback);
    }

    protected <V> void doRegister(Callback<V> callback) {
        fail(callback);
    }

    public void resetState() {
        // Public, unlike its neighbours, and it clears the LoginSession whose flag getLoginCheck
        // and getLoginResult read.
        LoginSession.getInstance().clearSession();
    }

    protected void applyData(Object data) {
    }

    protected void prepare() {
    }

    protected void setUserPhone(String phone) {
        // Hands the phone straight to LoginService.setAccountName with no format check here.
        LoginService.getInstance().setAccountName(phone);
    }

    protected void setVerifyStatus(int status) {
        // The int is passed straight to LoginService.setLoginMode with no range check.
        LoginService.getInstance().setLoginMode(status);
    }

    protected void showBalanceWindow() {
    }

    protected void logoutForRenew() {
        PassportSdk.logout(false);
    }

    protected <V> void checkInterflowToken(Context context, Callback<V> callback) {
        fail(callback);
    }

    protected void printLog(String log) {
        // Shares its tag with logToFile, which puts its five fields on one line through
        // LogBuffer.logFormat, so both kinds of line can be found under one tag.
        LogBuffer.logInfo("PassportModuleV2-->", log);
    }

    protected void logToFile(String uri, String fc, String sc, String ec, String emsg) {
        LogBuffer.logFormat("PassportModuleV2-->", "uri=%s fc=%s sc=%s ec=%s emsg=%s", uri, fc, sc, ec, emsg);
    }

    protected void enableSmsRegister(String account) {
    }

    /** A cancelled finger-login guide waits its interval before it shows again. */
    void setFingerGuideCanceled(boolean canceled) {
        // Only a cancel stores the current time; false leaves any stored time as it was.
        if (canceled) {
            app.passport.settings.PassportPrefs.setLastGuideFingerTime(System.currentTimeMillis());
        }
    }

    /**
     * The failure carries null, so the caller learns only that the action failed; a null callback
     * makes this a no-op.
     */
    private static void fail(Callback callback) {
        if (callback != null) {
            callback.onFail(null);
        }
    }

    /** Hands a login outcome to a module callback: success with null, failure with the message. */
    private static class CallbackLogin implements LoginCallback {
        /**
         * The module callback, which may be null; every path checks it before use.
         */
        private final Callback callback;
        /**
         * Chooses the success payload: true gives the current user's login response and false
         * gives null.
         */
        private final boolean withUser;

        CallbackLogin(Callback callback) {
            // Defaults to answering null on success.
            this(callback, false);
        }

        CallbackLogin(Callback callback, boolean withUser) {
            this.callback = callback;
            this.withUser = withUser;
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                // With withUser set, getCurrentUserInfo must be non-null at this point, because
                // its result is dereferenced.
                callback.onSuccess(withUser ? PassportSdk.getCurrentUserInfo().getLoginResponse() : null);
            }
        }

        @Override
        public void onFailure() {
            // No message is given here, so the failure carries null, as in fail.
            fail(callback);
        }

        @Override
        public void onError(String code, String msg) {
            if (callback != null) {
                // The code is dropped, and only msg reaches the module callback as the failure
                // value.
                callback.onFail(msg);
            }
        }
    }
}
