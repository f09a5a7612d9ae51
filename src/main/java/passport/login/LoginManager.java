/*
 * Keeps the app's passport login state in one shared manager. It turns login responses into the
 * stored UserInfo, writes and clears the WebView login cookies, keeps tokens and flags in shared
 * preferences, and sends passport HTTP requests for SMS codes, SMS login, user info, cookie
 * renewal and upgrade, and logout. Each request is handed to a callback object that holds this
 * manager and comes back through the package-level static helpers at the end of the class. Those
 * helpers pass cookie sync, user saving and session refresh to PassportSdk.getConfig().post. The
 * SNS login type and the verification state are kept both in fields and in preferences; the
 * constructor loads them once.
 */
package passport.login;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import account.helper.ActionCallback;
import account.helper.BindActionCallback;
import account.helper.LoginCallback;
import account.helper.ResultOrTokenCallback;

import app.passport.settings.DebugLog;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.SpUtils;
import app.passport.settings.StatsTracker;
import app.passport.settings.StringUtils;

import auth.util.AuthChecker;
import auth.util.JsonUtil;

import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.login.LoginFlowListener;
import com.iqiyi.passportsdk.login.TimedUiTask;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.iface.IPBAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.userinfo.IdHolder;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import passport.api.cache.CacheAccessor;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.core.DeviceInfo;
import passport.core.LifecycleCallback;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

public class LoginManager
{
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built manager.
     */
    private static volatile LoginManager instance = null;
    public static final String basePackage= "com|qiyi|video".replace('|','.');
    /**
     * Lifecycle listener: onCreate after a logout, onResume on an account change, onPause in
     * onLogoutCleanup. It may be null, so every use first copies it into a local and checks it.
     */
    private LifecycleCallback callback;
    private String userAccount;
    private String secondaryToken;
    /**
     * -1 means no stored SNS type; the constructor fills it from loadSnsLoginType, and
     * setSnsLoginType keeps the field and the preference in step.
     */
    private int snsLoginType = -1;
    private String pendingToken;
    private String pendingAccount;
    /**
     * -1 until a value is stored; updateVerificationState and getVerificationState set it to 0 or
     * 1, and setVerificationState writes it through to the per-user preference file.
     */
    private int verificationState = -1;
    private boolean active;
    /**
     * Built lazily by getSessionId and kept for the life of this instance, so every cookie request
     * from one manager carries the same id.
     */
    private String sessionId;

    /**
     * Reads the persisted values once. Later changes reach the fields only through the setters,
     * which also write the preferences.
     */
    public LoginManager() {
        this.snsLoginType = loadSnsLoginType();
        this.verificationState = loadVerificationState();
    }

    /**
     * Written true or false from the response's mailActivated on login, and false on every logout.
     */
    private void saveMailActivated(final boolean activated) {
        CacheAccessor.putBoolean("LOGIN_MAIL_ACTIVATED", activated, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Looks up this uid in the stored youth config JSON; an absent key counts as false. When it is
     * true, the login state is made inactive and the youth-mode settings page is opened with type
     * 5. onLoginSuccess calls this only for a fresh login, never for a refresh.
     */
    private void checkYouthMode(final String uid) {
        final JSONObject youthConfig = SpUtils.loadYouthConfig();
        if (youthConfig != null && JsonUtil.getBoolean(youthConfig, uid, false)) {
            LoginStateManager.getInstance().setActiveState(false);
            final QYIntent qyIntent = new QYIntent("videoapp://router/youth_model_set");
            qyIntent.withParams("type", 5);
            ActivityRouter.getInstance().start(PassportSdk.getContext(), qyIntent);
        }
    }

    final boolean isValidToken(final String code) {
        return AuthChecker.isSuccessCode(code);
    }

    /**
     * Resets expiry and save time to 0 and both tokens to empty strings in the SDK preference
     * file. logout2 reaches it through clearTokenData.
     */
    private void clearTokens() {
        DebugLog.log("PBLoginMgr---> ", "logout so refresh all token data");
        CacheAccessor.putLong("passport_expires_in", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        CacheAccessor.putString("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        CacheAccessor.putString("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        CacheAccessor.putLong("passport_save_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * The file name comes from UserInfoHelper.getPreferenceName, so each account can hold its own
     * value; -1 when nothing is stored.
     */
    private int loadVerificationState() {
        return CacheAccessor.getInt("VERIFICATION_STATE", -1, UserInfoHelper.getPreferenceName());
    }

    /**
     * Clears cookies with no callback, so nothing is notified and only the side effects remain.
     */
    final void resetCookieState() {
        this.clearCookiesAndNotify(null, "");
    }

    /**
     * The sync flag goes to false before the clear, so it is false even if the clear throws. Any
     * exception from the cookie classes is logged and swallowed, and the callback still receives
     * value afterwards. createInstance comes first because CookieSyncManager.getInstance needs it
     * on older platforms.
     */
    private void clearCookiesAndNotify(final ResultOrTokenCallback<String> valueCallback2, final String value) {
        this.setLoginState(false);
        try {
            CookieSyncManager.createInstance(PassportSdk.getContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        catch (Exception ex) {
            DebugLog.log("PBLoginMgr---> ", ex.getMessage());
        }
        this.notifyResult(valueCallback2, value);
    }

    /**
     * An empty cookie clears cookies at once and delivers null. Otherwise cookies for the other
     * domains are requested, and ValidateCallback handles the reply.
     */
    private void validateSession(final String authCookie, final ResultOrTokenCallback<String> valueCallback2) {
        if (TextUtils.isEmpty(authCookie)) {
            this.clearCookiesAndNotify(valueCallback2, null);
        }
        else {
            this.requestOtherCookie(authCookie, new ValidateCallback(this, valueCallback2));
        }
    }

    /**
     * Posts to the overseas or domestic VIP-info endpoint, picked by settings. On fixed-platform
     * builds the platform parameter is one of two constants, chosen by isGlobalBuild; on other
     * builds it is the event API's platform code. The auth cookie travels as a P00001 Cookie
     * header. The reply is parsed into a LoginResponse and handed to httpCallback through
     * VipInfoCallback.
     */
    public static void fetchVipInfo(final UserInfo.LoginResponse loginResponse, final HttpCallback httpCallback) {
        final String platformCode = PassportSdk.getEventApi().getPlatformCode();
        String url;
        if (PassportSdk.getSettings().isOverseas()) {
            url = "https://intl-vinfo.vip.example/external/vip_info";
        }
        else {
            url = "https://vinfo.vip.example/external/vip_info";
        }
        String platform;
        if (StringUtils.isFixedPlatform(PassportSdk.getContext())) {
            if (PassportSdk.getSettings().isGlobalBuild()) {
                platform = "02022001010010000000";
            }
            else {
                platform = "02022001010000000000";
            }
        }
        else {
            platform = platformCode;
        }
        // The UUID's hyphens are removed, so "123e4567-e89b-12d3-a456-426614174000" becomes 32 hex
        // characters after the prefix.
        final String messageId = "GphoneBaseline_" + UUID.randomUUID().toString().replaceAll("-", "");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("platform", platform);
        hashMap.put("appVersion", StringUtils.getVersionName(PassportSdk.getContext()));
        hashMap.put("deviceId", StringUtils.getDeviceId());
        hashMap.put("bizSource", "GphoneBaseline");
        hashMap.put("messageId", messageId);
        hashMap.put("version", "3.0");
        final HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("Cookie", "P00001=" + loginResponse.authCookie);
        final HttpRequest create = HttpRequest.create(UserInfo.LoginResponse.class);
        create.setMethod(1);
        create.setUrl(url);
        create.setParams(hashMap);
        // The timeout value is passed through unchanged; its unit is whatever HttpRequest uses.
        create.setTimeout(500);
        create.setParser(new LoginResponseParser(0));
        create.setHeaders(hashMap2);
        create.setCallback(new VipInfoCallback(httpCallback));
        PassportSdk.getCoreApi().execute(create);
    }

    /**
     * The session refresh runs as a RefreshSessionTask through the config's post, not on the
     * caller's stack.
     */
    private void dispatchLogout(final boolean shouldNotify) {
        PassportSdk.getConfig().post(new RefreshSessionTask(this, shouldNotify));
    }

    /**
     * Flushes the cookie store first so getCookie sees what was just set; before Lollipop the sync
     * goes through CookieSyncManager, whose instance the callers create beforehand. Then it
     * reports pingback B0000 if a P00001 cookie has a non-empty value, otherwise B0001. Example:
     * "a=1; P00001=xyz" splits into " P00001=xyz", which trims to a match; "=" then gives
     * ["P00001", "xyz"], so B0000 is sent. "P00001=" gives only one piece, so the scan goes on to
     * the next part.
     */
    private void verifyH5Cookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
        else {
            CookieManager.getInstance().flush();
        }
        final String cookie = CookieManager.getInstance().getCookie(".video.example");
        String code;
        if (!StringUtils.isEmpty(cookie)) {
            for (final String part : cookie.split(";")) {
                if (part.trim().startsWith("P00001")) {
                    final String[] pair = part.split("=");
                    if (pair.length >= 2 && !StringUtils.isEmpty(pair[1])) {
                        DebugLog.log("PBLoginMgr---> ", "the h5 cookie success, p00001 value is set");
                        code = "B0000";
                        PingbackSender2.sendAbnormalPingback("", code, "", "", "", "", "", "");
                        return;
                    }
                }
            }
        }
        DebugLog.log("PBLoginMgr---> ", "h5 cookie is empty");
        code = "B0001";
        PingbackSender2.sendAbnormalPingback("", code, "", "", "", "", "", "");
    }

    /**
     * Saving the user runs as a SaveUserTask through the config's post.
     */
    private void dispatchUserInfo(final UserInfo userInfo, final boolean shouldNotify) {
        PassportSdk.getConfig().post(new SaveUserTask(this, userInfo, shouldNotify));
    }

    /**
     * Each cookie's leading pair is set on both cookie domains, then the H5 check runs and the
     * sync flag becomes true. On an empty list no cookie is set, but the check still runs and the
     * flag is still set. Any Throwable, including a null list, is only logged; the flag is then
     * not set to true.
     */
    private void syncCookies(final List<String> cookies) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PassportSdk.getContext());
            }
            final CookieManager instance = CookieManager.getInstance();
            for (final String cookie : cookies) {
                // only the name=value part in front of the cookie attributes is set
                final String[] parts = cookie.split(";");
                instance.setCookie(".video.example", parts[0]);
                instance.setCookie(".partner.example", parts[0]);
            }
            this.verifyH5Cookie();
            this.setLoginState(true);
        }
        catch (Throwable t) {
            DebugLog.log("PBLoginMgr---> ", t.getMessage());
        }
    }

    /**
     * Called through the static syncCookies helper; the work runs later as a SyncCookieTask.
     */
    private void dispatchCookieSync(final List<String> cookies, final ResultOrTokenCallback<String> valueCallback2) {
        PassportSdk.getConfig().post(new SyncCookieTask(this, cookies, valueCallback2));
    }

    /**
     * A logout that keeps LOGOUT as the new user status.
     */
    private void logoutLocal(final boolean passive) {
        this.logout2(passive, UserInfo.LoginStatus.LOGOUT);
    }

    /**
     * The logged-out user gets a response with empty VIP, tennis, fun and sport VIP objects
     * instead of null fields.
     */
    private UserInfo.LoginResponse createEmptyLoginResponse() {
        final UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        loginResponse.vip = new UserInfo.Vip();
        loginResponse.tennisVip = new UserInfo.TennisVip();
        loginResponse.funVip = new UserInfo.FunVip();
        loginResponse.sportVip = new UserInfo.SportVip();
        return loginResponse;
    }

    /**
     * Reports through onFailure; a null callback is ignored.
     */
    private void notifyComplete(final LoginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }

    /**
     * A null callback is ignored.
     */
    private void notifyError(final LoginCallback loginCallback, final String code, final String message) {
        if (loginCallback != null) {
            loginCallback.onError(code, message);
        }
    }

    /**
     * A null callback is ignored; value may itself be null, as validateSession passes.
     */
    private void notifyResult(final ResultOrTokenCallback<String> valueCallback2, final String value) {
        if (valueCallback2 != null) {
            valueCallback2.onToken(value);
        }
    }

    /**
     * A null callback is ignored.
     */
    private void notifySuccess(final LoginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onSuccess();
        }
    }

    /**
     * verifyUserSession reads this persisted flag through isRecordSyncCookieResult. While it is
     * true and the cookie is unchanged, session validation is skipped.
     */
    private void setLoginState(final boolean synced) {
        PassportPrefs.setRecordSyncCookieResult(synced);
    }

    /**
     * Despite its name, this stores the uid and phone for fingerprint login when that is enabled,
     * and empty strings when it is not. Nothing happens when the user has no login response.
     * logout2 calls it with the outgoing user before replacing that user.
     */
    private void cacheVipInfo(final UserInfo userInfo) {
        if (userInfo.getLoginResponse() != null) {
            final String uid = userInfo.getLoginResponse().getUid();
            final String phone = userInfo.getLoginResponse().phone;
            final boolean fingerEnabled = PassportPrefs.isFingerLoginEnabled();
            String fingerUserId;
            if (fingerEnabled) {
                fingerUserId = uid;
            }
            else {
                fingerUserId = "";
            }
            PassportPrefs.setFingerUserId(fingerUserId);
            String fingerPhoneNum;
            if (fingerEnabled) {
                fingerPhoneNum = phone;
            }
            else {
                fingerPhoneNum = "";
            }
            PassportPrefs.setFingerPhoneNum(fingerPhoneNum);
        }
    }

    /**
     * The state never goes down from 1 here, and a null response leaves it as it is. It becomes 0
     * only when the phone is empty and verifyType is neither "2" nor "4". Example: phone "" with
     * verifyType "3" gives 0; phone "" with verifyType "2" gives 1.
     */
    private void updateVerificationState(final UserInfo.LoginResponse loginResponse) {
        if (this.getVerificationState() == 1) {
            return;
        }
        if (loginResponse == null) {
            return;
        }
        if (StringUtils.isEmpty(loginResponse.phone) && !"2".equals(loginResponse.verifyType) && !"4".equals(loginResponse.verifyType)) {
            getInstance().setVerificationState(0);
        }
        else {
            getInstance().setVerificationState(1);
        }
    }

    /**
     * getLatestLoginUserId reads this back.
     */
    private void saveLatestUserId(final String uid) {
        CacheAccessor.putString("LATEST_LOGIN_USER_ID", uid, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * -101 is the default that marks "not stored", so a stored -1 still counts as present. A
     * ClassCastException from a legacy value of another type gives -1. Example: new file empty,
     * legacy 7, so 7 is copied and returned. When the legacy value is -1 it is not copied, and the
     * next construction looks at the legacy file again.
     */
    private int loadSnsLoginType() {
        final int storedType = CacheAccessor.getInt("SNS_LOGIN_TYPE", -101, "com.iqiyi.passportsdk.SharedPreferences");
        if (storedType != -101) {
            return storedType;
        }
        // nothing stored yet, so move the value over from the old preference file
        try {
            final int legacyType = CacheAccessor.getInt("SNS_LOGIN_TYPE", -1, "default_sharePreference");
            if (legacyType != -1) {
                CacheAccessor.putInt("SNS_LOGIN_TYPE", legacyType, "com.iqiyi.passportsdk.SharedPreferences");
            }
            return legacyType;
        }
        catch (ClassCastException ex) {
            return -1;
        }
    }

    private void clearTokenData() {
        this.clearTokens();
    }

    /**
     * VIP info is fetched first; LoginResultCallback receives it and finishes the login with the
     * same response, flags and listeners.
     */
    public void loginWithCallback(final UserInfo.LoginResponse loginResponse, final boolean isRefresh, final LoginFlowListener loginFlowListener, final LoginCallback loginCallback) {
        fetchVipInfo(loginResponse, new LoginResultCallback(this, loginResponse, isRefresh, loginFlowListener, loginCallback));
    }

    /**
     * Passes an empty last user name, so onLoginSuccess falls back to the response's uname.
     */
    public void completeLoginWithSource(final UserInfo.LoginResponse loginResponse, final String uname, final String token, final boolean isRefresh) {
        this.onLoginSuccess(loginResponse, uname, token, "", isRefresh);
    }

    /**
     * The server logout is sent with the given cookie; LogoutCallback gets both the result and
     * that cookie.
     */
    private void requestLogout(final String authCookie) {
        final HttpRequest<JSONObject> logout = PassportSdk.getPassportApi().logout(authCookie);
        logout.setCallback(new LogoutCallback(this, authCookie));
        PassportSdk.getCoreApi().execute(logout);
    }

    /**
     * Sends event 3 only when the event bus is on for business use, then calls onResume on the
     * lifecycle callback.
     */
    public void notifyAccountChanged() {
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new IdHolder(3));
        }
        final LifecycleCallback callback = this.callback;
        if (callback != null) {
            callback.onResume();
        }
    }

    /**
     * The intended login way always becomes the last login way and is cleared, even when
     * notifyListeners is false. With notifyListeners true, event 1 goes out and onPause is called.
     * A pending timed task gets one runIfDue call and is then cleared, so it does not run again on
     * a later call.
     */
    private void onLogoutCleanup(final boolean notifyListeners) {
        final String intentToLogin = LoginPrefs.getIntentToLogin();
        if (!StringUtils.isEmpty(intentToLogin)) {
            LoginPrefs.setLastLoginWay(intentToLogin);
            LoginPrefs.setIntentToLogin("");
        }
        if (!notifyListeners) {
            return;
        }
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new IdHolder(1));
        }
        final LifecycleCallback callback = this.callback;
        if (callback != null) {
            callback.onPause();
        }
        final LoginStateManager instance = LoginStateManager.getInstance();
        if (instance != null && instance.getTimedTask() != null) {
            instance.getTimedTask().runIfDue();
            instance.setTimedTask((TimedUiTask) null);
        }
    }
    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each building one.
     */
    public static LoginManager getInstance() {
        if (LoginManager.instance == null) {
            synchronized (LoginManager.class) {
                if (LoginManager.instance == null) {
                    LoginManager.instance = new LoginManager();
                }
            }
        }
        return LoginManager.instance;
    }

    /**
     * No verify token and an empty reserved value; statistics and pingbacks run as in
     * sendSecureSmsCode.
     */
    public void sendSmsCode(final int requestType, final String phone, final String areaCode, final ActionCallback actionCallback) {
        this.sendSecureSmsCode(requestType, phone, areaCode, "", null, actionCallback);
    }

    /**
     * The same request as sendSecureSmsCode without statistics or the verify-begin pingback; the
     * raw JSON result goes to httpCallback through SmsCodeCallback. The user id is sent only while
     * logged in, and the session token only when one is held; otherwise both are empty.
     */
    public void sendSmsCodeWithExtra(final int requestType, final String phone, final String areaCode, final String verifyToken, final HttpCallback<JSONObject> httpCallback) {
        String bduss;
        if (PassportSdk.isLoggedIn()) {
            bduss = UserInfoHelper.getUserId();
        }
        else {
            bduss = "";
        }
        String sessionToken;
        if (LoginStateManager.getInstance().hasSessionToken()) {
            sessionToken = LoginStateManager.getInstance().getSessionToken();
        }
        else {
            sessionToken = "";
        }
        final HttpRequest<JSONObject> smsCodeWithVcode = PassportSdk.getPassportApi().getSmsCodeWithVcode(requestType, StringUtils.encrypt(phone), areaCode, "1", bduss, verifyToken, sessionToken);
        smsCodeWithVcode.setCallback(new SmsCodeCallback(this, httpCallback));
        PassportSdk.getCoreApi().execute(smsCodeWithVcode);
    }

    public void sendSmsCodeWithToken(final int requestType, final String phone, final String areaCode, final String verifyToken, final ActionCallback actionCallback) {
        this.sendSecureSmsCode(requestType, phone, areaCode, "", verifyToken, actionCallback);
    }

    /**
     * Sends area code, phone, auth code, time zone, network type and the fallback fingerprint in
     * one login-or-register call; AuthCodeLoginCallback reports to bindActionCallback.
     */
    public void smsLogin(final int requestType, final String phone, final String authCode, final String areaCode, final BindActionCallback bindActionCallback) {
        final HttpRequest<JSONObject> smsLoginOrRegister = PassportSdk.getService(IPBAPI.class).smsLoginOrRegister(areaCode, phone, authCode, requestType, 1, PassportSdk.getEventApi().getTimeZone(), PassportSdk.getEventApi().getNetworkType(), FingerprintHelper.getFallbackFingerprint());
        smsLoginOrRegister.setCallback(new AuthCodeLoginCallback(this, bindActionCallback));
        PassportSdk.getCoreApi().execute(smsLoginOrRegister);
    }

    /**
     * The user id and the session token are each added only when present. The "psms" statistic and
     * the verify-begin pingback are recorded before the request, and the phone is encrypted with
     * StringUtils.encrypt. The tracker goes to SecureSmsCallback with the result.
     */
    public void sendSecureSmsCode(final int requestType, final String phone, final String areaCode, final String reserved, final String verifyToken, final ActionCallback actionCallback) {
        String bduss;
        if (PassportSdk.isLoggedIn()) {
            bduss = UserInfoHelper.getUserId();
        }
        else {
            bduss = "";
        }
        String sessionToken;
        if (LoginStateManager.getInstance().hasSessionToken()) {
            sessionToken = LoginStateManager.getInstance().getSessionToken();
        }
        else {
            sessionToken = "";
        }
        final StatsTracker instance = StatsTracker.getInstance();
        instance.put("psms", "secure_send_cellphone_authcode");
        PingbackSender.sendVerifyBegin("");
        final HttpRequest<JSONObject> smsCodeWithVcode = PassportSdk.getPassportApi().getSmsCodeWithVcode(requestType, StringUtils.encrypt(phone), areaCode, "1", bduss, verifyToken, sessionToken);
        smsCodeWithVcode.setCallback(new SecureSmsCallback(this, instance, actionCallback));
        PassportSdk.getCoreApi().execute(smsCodeWithVcode);
    }

    /**
     * Replaces any earlier callback; null removes it.
     */
    public void setCallback(final LifecycleCallback callback) {
        this.callback = callback;
    }

    /** The pending login action is the timed task run once after the next logout; null clears it. */
    public void setLoginAction(final TimedUiTask task) {
        LoginStateManager.getInstance().setTimedTask(task);
    }

    /**
     * Any stored logout is sent again first. A logged-in user then has cookies for the other
     * domains requested with the current id, and RestoreCallback handles the reply. Otherwise the
     * callback gets onError with empty code and message.
     */
    public void restoreSession(final LoginCallback loginCallback) {
        this.retryLogoutInfo();
        if (PassportSdk.isLoggedIn()) {
            this.requestOtherCookie(UserInfoHelper.getUserId(), new RestoreCallback(this, loginCallback));
            return;
        }
        this.notifyError(loginCallback, "", "");
    }

    /**
     * A null response sets the sync flag to false and writes no cookie. Otherwise P00001 carries
     * the auth cookie, P00002 the URL-encoded profile JSON, and P00003 the uid, on both domains;
     * the sync flag is not changed here.
     */
    public void setLoginCookies(final UserInfo.LoginResponse loginResponse) {
        if (loginResponse == null) {
            this.setLoginState(false);
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        // If a put throws, the keys added so far stay in the JSON and the rest are left out.
        try {
            jsonObject.put("uid", loginResponse.getUid());
            jsonObject.put("user_name", loginResponse.uname);
            jsonObject.put("email", loginResponse.email);
            jsonObject.put("nickname", loginResponse.uname);
            jsonObject.put("pru", loginResponse.getUid());
            jsonObject.put("type", loginResponse.accountType);
            jsonObject.put("pnickname", loginResponse.uname);
        }
        catch (JSONException ex) {
            DebugLog.log("PBLoginMgr---> ", ex.getMessage());
        }
        String encode = null;
        // If encoding fails, encode stays null and P00002 is written with the text null.
        try {
            encode = URLEncoder.encode(jsonObject.toString(), "utf-8");
        }
        catch (UnsupportedEncodingException ex) {
            DebugLog.log("PBLoginMgr---> ", ex.getMessage());
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PassportSdk.getContext());
            }
            final CookieManager instance = CookieManager.getInstance();
            instance.setCookie(".video.example", "P00001=" + loginResponse.authCookie);
            instance.setCookie(".video.example", "P00002=" + encode);
            instance.setCookie(".video.example", "P00003=" + loginResponse.getUid());
            instance.setCookie(".partner.example", "P00001=" + loginResponse.authCookie);
            instance.setCookie(".partner.example", "P00002=" + encode);
            instance.setCookie(".partner.example", "P00003=" + loginResponse.getUid());
            this.verifyH5Cookie();
        }
        catch (Throwable t) {
            DebugLog.log("PBLoginMgr---> ", t.getMessage());
        }
    }

    /**
     * For a fresh login (isRefresh false) it sends login pingbacks, stores the device type and
     * runs the youth-mode check. On a refresh, a non-empty value from UserInfoHelper.getUserId,
     * which this class treats as the current auth cookie, replaces the response's authCookie.
     * Empty uname, token and lastUname arguments fall back to the response's loginName, phone and
     * uname. The user is stored, and then the verification, mail, latest-id and flag preferences
     * are updated.
     */
    public void onLoginSuccess(final UserInfo.LoginResponse loginResponse, final String uname, final String token, final String lastUname, final boolean isRefresh) {
        if (loginResponse == null) {
            DebugLog.log("PBLoginMgr---> ", "loginResponse is null, so return");
            return;
        }
        if (!isRefresh) {
            PingbackSender.sendLoginSuccess("");
            if (LoginStateManager.getInstance().isLoginFlowOn()) {
                PingbackSender2.sendLoginActPingback("pssdkhf-lgscs");
            }
            PingbackSender2.sendActPingback("login_success");
            PassportPrefs.setLastUserDeviceType(StringUtils.getDeviceType());
        }
        final UserInfo userInfo = new UserInfo();
        String authCookie = loginResponse.authCookie;
        if (isRefresh) {
            final String userId = UserInfoHelper.getUserId();
            if (!StringUtils.isEmpty(userId)) {
                loginResponse.authCookie = userId;
                authCookie = userId;
            }
        }
        userInfo.setSecondaryToken(authCookie);
        userInfo.setLastUname(StringUtils.isEmpty(lastUname) ? loginResponse.uname : lastUname);
        userInfo.setUname(StringUtils.isEmpty(uname) ? loginResponse.loginName : uname);
        userInfo.setToken(StringUtils.isEmpty(token) ? loginResponse.phone : token);
        userInfo.setNickname(loginResponse.email);
        userInfo.setCookie(loginResponse.cookieInfo);
        userInfo.setLoginResponse(loginResponse);
        userInfo.setUserStatus(UserInfo.LoginStatus.LOGIN);
        if (!isRefresh) {
            this.checkYouthMode(loginResponse.getUid());
        }
        PassportSdk.updateUserInfo(userInfo, !isRefresh);
        this.updateVerificationState(loginResponse);
        this.saveMailActivated("1".equals(loginResponse.mailActivated));
        this.saveLatestUserId(loginResponse.getUid());
        if (UserInfoHelper.getEmailActivation() == -1) {
            UserInfoHelper.setFlag(0);
        }
    }

    /**
     * Every name and token is taken from the response, because all overrides are empty.
     */
    public void completeLogin(final UserInfo.LoginResponse loginResponse, final boolean isRefresh) {
        this.onLoginSuccess(loginResponse, "", "", "", isRefresh);
    }

    /**
     * Only while logged in, and only for a non-empty cookie that differs from the current one; the
     * cookie is set on the SDK's copy of the user, which is then stored back.
     */
    public void updateLocalAuthCookie(final String authCookie) {
        if (PassportSdk.isLoggedIn() && !StringUtils.isEmpty(authCookie) && !authCookie.equals(UserInfoHelper.getUserId())) {
            final UserInfo userInfo = PassportSdk.getUserInfoCopy();
            userInfo.getLoginResponse().authCookie = authCookie;
            PassportSdk.updateUserInfo(userInfo);
        }
    }

    /**
     * Fetches user info with the given cookie, not silently.
     */
    public void renewAuthCookie(final String authCookie, final LoginCallback loginCallback) {
        this.fetchUserInfo(authCookie, false, "", loginCallback);
    }

    /**
     * Both the timestamp key and the renew request are built from the current user, so the call
     * needs a logged-in user and a fingerprint. The -101 default makes a missing value fall back
     * to the legacy file, and then to 0, which always passes the check. Example: a renewal 10
     * hours ago gives 36,000,000 ms, less than 86,400,000, so P999 is reported when reportError is
     * true. The key goes to RenewAuthCookieCallback.
     */
    public void renewAuthCookieIfNeeded(final String authCookie, final LoginCallback loginCallback, final boolean reportError) {
        if (!PassportSdk.isLoggedIn() || StringUtils.isEmpty(FingerprintHelper.getFingerprint())) {
            if (reportError) {
                this.notifyError(loginCallback, "P998", "current is logout or dfp is empty");
            }
            return;
        }
        final String timeKey = "Last_RenewAuthcookie_Time_" + UserInfoHelper.getPreferenceSuffix();
        long lastRenewTime = CacheAccessor.getLong(timeKey, -101L, "com.iqiyi.passportsdk.SharedPreferences");
        if (lastRenewTime == -101L) {
            lastRenewTime = CacheAccessor.getLong(timeKey, 0L, "default_sharePreference");
        }
        // at most one renewal per 24 hours
        if (System.currentTimeMillis() - lastRenewTime < 86400000L) {
            if (reportError) {
                this.notifyError(loginCallback, "P999", "renew authcookie count > 1 in 24 hours, so return");
            }
            return;
        }
        final HttpRequest<JSONObject> renewAuthcookie = PassportSdk.getPassportApi().renewAuthcookie(authCookie, FingerprintHelper.getFallbackFingerprint(), PassportSdk.getEventApi().getModel(), StringUtils.getClientInfo());
        renewAuthcookie.setCallback(new RenewAuthCookieCallback(this, loginCallback, timeKey));
        PassportSdk.getCoreApi().execute(renewAuthcookie);
    }

    /**
     * Sends the auth cookie, fallback fingerprint, OS version and this instance's session id;
     * CookieCallback hands the resulting cookie list to valueCallback2.
     */
    public void requestOtherCookie(final String authCookie, final ResultOrTokenCallback<List<String>> valueCallback2) {
        final DeviceInfo eventApi = PassportSdk.getEventApi();
        final String fallbackFingerprint = FingerprintHelper.getFallbackFingerprint();
        final String osVersion = eventApi.getOsVersion();
        final String sessionId = this.getSessionId();
        final HttpRequest<JSONObject> requestAuthcookie2ForOther = PassportSdk.getPassportApi().requestAuthcookie2ForOther(authCookie, fallbackFingerprint, osVersion, sessionId, true);
        requestAuthcookie2ForOther.setCallback(new CookieCallback(this, valueCallback2));
        PassportSdk.getCoreApi().execute(requestAuthcookie2ForOther);
    }

    /**
     * A missing or not-logged-in user, or one without an auth cookie, leads to a posted logout
     * refresh. Validation runs only when the sync flag is false or the cookie differs from
     * syncedCookie. When the flag is true and the cookie matches, nothing is done and no callback
     * fires.
     */
    public void verifyUserSession(final String syncedCookie, final UserInfo userInfo, final boolean shouldNotify) {
        if (userInfo == null || userInfo.getUserStatus() != UserInfo.LoginStatus.LOGIN) {
            this.dispatchLogout(shouldNotify);
            return;
        }
        String authCookie = null;
        if (userInfo.getLoginResponse() != null) {
            authCookie = userInfo.getLoginResponse().authCookie;
        }
        if (!TextUtils.isEmpty(authCookie)) {
            if (!PassportPrefs.isRecordSyncCookieResult() || !authCookie.equals(syncedCookie)) {
                this.validateSession(authCookie, new H5CookieCallback(this, shouldNotify, userInfo));
            }
        }
        else {
            this.dispatchLogout(shouldNotify);
        }
    }

    /**
     * The current auth cookie is sent only while logged in and only for request types 26 and 5. A
     * verify token is preferred over the session token; with neither, the encoded token stays
     * empty. The auth code is encoded before sending.
     */
    public void verifySmsCode(final String phone, final String authCode, final String areaCode, final int requestType, final LoginCallback loginCallback) {
        final boolean loggedIn = PassportSdk.isLoggedIn();
        String encodedToken = "";
        final String authCookie = loggedIn && (requestType == 26 || requestType == 5) ? UserInfoHelper.getUserId() : "";
        String token;
        if (!TextUtils.isEmpty(LoginStateManager.getInstance().getVerifyToken())) {
            token = LoginStateManager.getInstance().getVerifyToken();
            encodedToken = StringUtils.encode(token);
        }
        else if (LoginStateManager.getInstance().hasSessionToken()) {
            token = LoginStateManager.getInstance().getSessionToken();
            encodedToken = StringUtils.encode(token);
        }
        final HttpRequest<JSONObject> verifySmsCode = PassportSdk.getService(IPBAPI.class).verifySmsCode(areaCode, StringUtils.encode(authCode), phone, String.valueOf(requestType), authCookie, "1", encodedToken);
        verifySmsCode.setCallback(new VerifySmsCallback(this, requestType, loginCallback));
        PassportSdk.getCoreApi().execute(verifySmsCode);
    }

    /**
     * verifySmsCode with the area code first, as the SMS page and LoginHelper pass it.
     */
    public void verifySmsCode2(final String areaCode, final String authCode, final String phone, final int requestType, final LoginCallback loginCallback) {
        this.verifySmsCode(phone, authCode, areaCode, requestType, loginCallback);
    }

    /**
     * An empty cookie falls back to the current user id. loggedIn is read before sending, so the
     * callback sees the login state as it was when the request went out, along with the id that
     * was used.
     */
    public void fetchUserInfo(final String authCookie, final boolean isSilent, final String reserved, final LoginCallback loginCallback) {
        final boolean loggedIn = PassportSdk.isLoggedIn();
        String userId;
        if (StringUtils.isEmpty(authCookie)) {
            userId = UserInfoHelper.getUserId();
        }
        else {
            userId = authCookie;
        }
        final String versionName = StringUtils.getVersionName(PassportSdk.getContext());
        final HttpRequest<UserInfo.LoginResponse> info = PassportSdk.getPassportApi().info(userId, 0, PassportSdk.getEventApi().getNetworkType(), StringUtils.encode(PassportSdk.getEventApi().getTimeZone()), 1, "userinfo,vip_list,update_items,reginfo", (versionName == null) ? "" : versionName, "1");
        info.setParser(new LoginResponseParser(0));
        info.setCallback(new LoginResponseCallback(this, isSilent, userId, loggedIn, loginCallback));
        PassportSdk.getCoreApi().execute(info);
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    /**
     * A logged-out user returns with no callback at all. The request allows 2 retries, and
     * InsecureAccountCallback gets fromUser and the callback.
     */
    public void checkInsecureAccount(final boolean fromUser, final LoginCallback loginCallback) {
        if (!PassportSdk.isLoggedIn()) {
            return;
        }
        final HttpRequest<JSONObject> authTask = PassportSdk.getPassportApi().authTask(UserInfoHelper.getUserId(), "insecure_account");
        authTask.setRetryCount(2);
        authTask.setCallback(new InsecureAccountCallback(this, fromUser, loginCallback));
        PassportSdk.getCoreApi().execute(authTask);
    }

    /**
     * When youth mode should show, an active logout only notifies state 3 and returns, so the user
     * stays logged in. A passive logout notifies state 2 and goes on.
     */
    public void logout2(final boolean passive, final UserInfo.LoginStatus userStatus) {
        final boolean shouldShowYouthMode = PassportPrefs.shouldShowYouthMode();
        if (shouldShowYouthMode) {
            if (!passive) {
                PassportSdk.getSettings().getLoginNotifier().notifyState(3, null);
                return;
            }
            PassportSdk.getSettings().getLoginNotifier().notifyState(2, null);
        }
        // The youth flag is stored under the outgoing user's preference suffix before that user is
        // replaced, so checkYouthMode can find it at that user's next login.
        SpUtils.saveYouthConfig(UserInfoHelper.getPreferenceSuffix(), shouldShowYouthMode);
        // The server is told only for an active logout by a logged-in user; a passive one clears
        // local state only.
        if (!passive && PassportSdk.isLoggedIn()) {
            this.requestLogout(UserInfoHelper.getUserId());
        }
        PassportPrefs.setLastUserDeviceType("");
        // The counter goes up on every logout that reaches this point, passive ones included.
        final int logoutCount = CacheAccessor.getInt("ACTIVE_LOGOUT_COUNT", 0, "com.iqiyi.passportsdk.SharedPreferences");
        CacheAccessor.putInt("ACTIVE_LOGOUT_COUNT", logoutCount + 1, "com.iqiyi.passportsdk.SharedPreferences");
        this.clearTokenData();
        // The new user keeps names, token, nickname and cookie, with the cookie falling back to
        // the response's cookieInfo. It gets the given status and an empty login response.
        final UserInfo userInfo = new UserInfo();
        final UserInfo currentUserInfo = PassportSdk.getCurrentUserInfo();
        userInfo.setLastUname(currentUserInfo.getLastUname());
        userInfo.setUname(currentUserInfo.getUname());
        userInfo.setToken(currentUserInfo.getToken());
        userInfo.setNickname(currentUserInfo.getNickname());
        String cookie = currentUserInfo.getCookie();
        if (StringUtils.isEmpty(cookie) && currentUserInfo.getLoginResponse() != null) {
            cookie = currentUserInfo.getLoginResponse().cookieInfo;
        }
        userInfo.setCookie(cookie);
        userInfo.setUserStatus(userStatus);
        userInfo.setLoginResponse(this.createEmptyLoginResponse());
        // Must run before updateUserInfo, while currentUserInfo still has the outgoing user's
        // response.
        this.cacheVipInfo(currentUserInfo);
        PassportSdk.updateUserInfo(userInfo);
        // Cookies are cleared only after the new user is stored. The notifier, event 2 and the
        // lifecycle onCreate follow in that order.
        this.resetCookieState();
        this.saveMailActivated(false);
        UserInfoHelper.setFlag(-1);
        PassportSdk.getSettings().getLoginNotifier().onLogoutStart();
        PassportSdk.getSettings().getLoginNotifier().onLogoutEnd();
        PassportSdk.getSettings().getLoginNotifier().refreshAccount();
        PassportSdk.getSettings().getLoginNotifier().clearSessionCache();
        if (ModuleManager.getInstance().isUseEventMetroForBiz()) {
            ModuleManager.getInstance().sendEvent(new IdHolder(2));
        }
        if (this.callback != null) {
            this.callback.onCreate();
        }
    }

    /**
     * Updates the field and writes it to the current user's preference file.
     */
    public void setVerificationState(final int verificationState) {
        this.verificationState = verificationState;
        CacheAccessor.putInt("VERIFICATION_STATE", verificationState, UserInfoHelper.getPreferenceName());
    }

    /**
     * Null or empty input is stored as "", so getUserAccount returns "" rather than null once this
     * has been called.
     */
    public void setUserAccount(final String account) {
        String userAccount = account;
        if (StringUtils.isEmpty(account)) {
            userAccount = "";
        }
        this.userAccount = userAccount;
    }

    public String getLatestLoginUserId() {
        return CacheAccessor.getString("LATEST_LOGIN_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * The field and the SDK preference are written together, so a new manager's constructor reads
     * the same value.
     */
    public void setSnsLoginType(final int snsLoginType) {
        this.snsLoginType = snsLoginType;
        CacheAccessor.putInt("SNS_LOGIN_TYPE", snsLoginType, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public void setSecondaryToken(final String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public void setPendingToken(final String pendingToken) {
        this.pendingToken = pendingToken;
    }

    public void setPendingAccount(final String pendingAccount) {
        this.pendingAccount = pendingAccount;
    }

    /**
     * Upgrades the current auth cookie with the given token; UpgradeCookieCallback handles the
     * reply.
     */
    public void upgradeAuthCookie(final String token) {
        final HttpRequest<JSONObject> upgradeAuthcookie = PassportSdk.getPassportApi().upgradeAuthcookie(UserInfoHelper.getUserId(), token);
        upgradeAuthcookie.setCallback(new UpgradeCookieCallback(this));
        PassportSdk.getCoreApi().execute(upgradeAuthcookie);
    }

    /**
     * The encoded device key followed by the current time in milliseconds, made on first use and
     * kept afterwards.
     */
    public String getSessionId() {
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = StringUtils.encode(StringUtils.getDeviceKey()) + System.currentTimeMillis();
        }
        return this.sessionId;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public String getSecondaryToken() {
        return this.secondaryToken;
    }

    public String getPendingToken() {
        return this.pendingToken;
    }

    public String getPendingAccount() {
        return this.pendingAccount;
    }

    public int getSnsLoginType() {
        return this.snsLoginType;
    }

    /**
     * A read that can also write: while logged in with a non-empty cookie, any state other than 1
     * is raised to 1 and persisted before it is returned.
     */
    public int getVerificationState() {
        if (this.verificationState != 1 && PassportSdk.isLoggedIn() && !UserInfoHelper.isCookieEmpty()) {
            this.setVerificationState(1);
        }
        return this.verificationState;
    }

    /**
     * A non-empty value stored under LOGIN_OUT_INFO is sent as the cookie of a new logout request;
     * restoreSession runs this first.
     */
    public void retryLogoutInfo() {
        final String logoutInfo = CacheAccessor.getString("LOGIN_OUT_INFO", null, "com.iqiyi.passportsdk.SharedPreferences");
        if (!StringUtils.isEmpty(logoutInfo)) {
            this.requestLogout(logoutInfo);
        }
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Renews with the current user's cookie and no callback, so the result is not reported to any
     * caller.
     */
    public void refreshAuthCookie() {
        this.renewAuthCookie(UserInfoHelper.getUserId(), null);
    }

    // Entry points for the request callbacks and tasks of this package.

    /**
     * After the user's cookies are set or cleared: the login way is kept, and a sign-in is told to the
     * listeners (event 1, the callback's onPause: the host's LoginEvent) and runs the pending login action.
     */
    static void notifyLogin(final LoginManager manager, final boolean shouldNotify) {
        manager.onLogoutCleanup(shouldNotify);
    }

    /**
     * Lets callbacks post a SaveUserTask for this user.
     */
    static void dispatchUserInfo(final LoginManager manager, final UserInfo userInfo, final boolean shouldNotify) {
        manager.dispatchUserInfo(userInfo, shouldNotify);
    }

    /**
     * Lets callbacks post a later cookie sync; valueCallback2 travels with the SyncCookieTask.
     */
    static void syncCookies(final LoginManager manager, final List<String> cookies, final ResultOrTokenCallback<String> valueCallback2) {
        manager.dispatchCookieSync(cookies, valueCallback2);
    }

    /**
     * Sets the cookies at once on the caller's thread, without posting.
     */
    static void syncCookiesNow(final LoginManager manager, final List<String> cookies) {
        manager.syncCookies(cookies);
    }

    /**
     * Lets callbacks clear cookies and then hand value to valueCallback2.
     */
    static void clearCookies(final LoginManager manager, final ResultOrTokenCallback<String> valueCallback2, final String value) {
        manager.clearCookiesAndNotify(valueCallback2, value);
    }
}
