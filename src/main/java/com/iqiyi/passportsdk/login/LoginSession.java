/*
 * Process-wide holder for the state of a sign-in flow: tokens, the user fields a P00801 password
 * result fills, page and pingback sources, feature switches, and the listeners and tasks that
 * pages hand to one another. Part of this state sits in fields here and part is delegated to
 * LoginStateManager, so some getters read that manager rather than this object. Several setters
 * store into a field whose name differs from their own. In those cases the matching getter is the
 * one that reads that field, not the one sharing the setter's name.
 */
package com.iqiyi.passportsdk.login;

import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.AccountInfo;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.core.account.AccountData;
import passport.api.cache.CacheAccessor;
import passport.login.LoginStateManager;

public class LoginSession {

    /**
     * Set by PwdLoginCallback to whether response.loginMode equals 1, for every non-null password
     * response, including error codes.
     */
    private boolean loginSuccess;

    private String nickname;
    private String userId;
    private String authCookie;
    private String mobile;

    private UserInfo.LoginResponse loginResponse;
    /**
     * Created eagerly and never reassigned here, so getUserInfo never returns null.
     */
    private ThirdLoginStrategy userInfo = new ThirdLoginStrategy();

    private boolean hasLoggedIn;
    private boolean isQrLogin;
    private boolean needVerify;

    private AuthorizationCall authorizationCall;
    private ResultCallback loginListener;
    private LoginErrorListener parcelCreator;
    private AccountData.AccountItem deviceCallback;

    private String smsCode;

    private String thirdPartyUrl;

    /**
     * Starts as an empty string, so getPageParam returns "" rather than null until setPageParam
     * runs.
     */
    private String pageParam = "";
    private String pageSource;

    private int sourceIndex;
    private String deviceId;
    private boolean offline = false;
    private String authSecret;
    private String uid;

    private String loginUuid;
    private boolean uploaded;
    private boolean agreementAccepted;
    private boolean mobileBound = false;
    private boolean faceAuth = false;

    /**
     * Bit 0 is the logged-in flag and the higher bits hold the state. 0 means not logged in.
     */
    private int loginStateCode = 0;
    /**
     * Cached login source, mirrored to shared preferences by setLoginFrom(String) and reloaded on
     * demand by getLoginFrom.
     */
    private String loginFrom;
    private CodeWrapper callback;
    private boolean loginFlag = false;
    private boolean pwdEnabled;
    private boolean scanEnabled = false;
    private boolean hasRegister = false;
    private boolean remember;
    private String serverScene;
    private String errorCode;
    private String authToken;
    private boolean showTip;
    private int retryCount = 0;
    private int pendingStatus;
    private int authType;
    private boolean qrEnabled;
    private String userName;
    private int pingbackFrom;
    private boolean fromSecondaryVerify;
    private boolean handled;
    private boolean inspectMode;
    private int requestCode;

    /**
     * Initialization-on-demand holder. The JVM creates the instance the first time getInstance
     * touches this class, and class initialization makes that thread-safe without explicit
     * locking.
     */
    private static class InstanceHolder {
        private static LoginSession instance = new LoginSession();
    }

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return InstanceHolder.instance;
    }

    public String getUid() {
        return uid;
    }

    public int getAuthType() {
        return authType;
    }

    public String getPageSource() {
        return pageSource;
    }

    public UserInfo.LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public ThirdLoginStrategy getUserInfo() {
        return userInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isOffline() {
        return offline;
    }

    /**
     * Account info, auth info, tokens, the secret and the UI task live in LoginStateManager. These
     * accessors forward to it and keep no copy in this object.
     */
    public AccountInfo getAccountInfo() {
        return LoginStateManager.getInstance().getAccountInfo();
    }

    public CodeWrapper getCallback() {
        return callback;
    }

    public boolean isAgreementAccepted() {
        return agreementAccepted;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * Returns -1 when the flag bit is clear, otherwise the stored state. The shift is arithmetic,
     * so negative states also round-trip; for example, state -2 is stored as -3 and reads back as
     * -2.
     */
    public int getLoginStateCode() {
        return (loginStateCode & 0x1) == 0 ? -1 : (loginStateCode >> 1);
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public boolean isPwdEnabled() {
        return pwdEnabled;
    }

    public boolean isScanEnabled() {
        return scanEnabled;
    }

    public boolean isQrEnabled() {
        return qrEnabled;
    }

    public boolean isSmsEnabled() {
        return LoginStateManager.getInstance().isSmsEnabled();
    }

    public boolean isQrLogin() {
        return isQrLogin;
    }

    public boolean isFaceAuth() {
        return LoginStateManager.getInstance().isFaceAuth();
    }

    public boolean hasRegister() {
        return hasRegister;
    }

    public boolean isMobileBound() {
        return mobileBound;
    }

    public boolean isFaceEnabled() {
        return faceAuth;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public boolean isVerified() {
        return LoginStateManager.getInstance().isVerified();
    }

    public boolean hasLoggedIn() {
        return hasLoggedIn;
    }

    /**
     * Resets only the user fields here and LoginStateManager's state. loginResponse, authCookie,
     * authToken, the page and login sources, and the listeners keep their values.
     */
    public void clearSession() {
        LoginStateManager.getInstance().clearState();
        loginSuccess = false;
        nickname = null;
        userId = null;
        hasLoggedIn = false;
        mobile = null;
        isQrLogin = false;
        needVerify = false;
    }

    public void setPendingStatus(int status) {
        pendingStatus = status;
    }

    // security inspection (phone check) mode; the verify page switches it off on password change
    public void setInspectMode(boolean inspect) {
        inspectMode = inspect;
    }

    public void setDeviceCallback(AccountData.AccountItem callback) {
        deviceCallback = callback;
    }

    public void setAuthInfo(AuthInfo2 info) {
        LoginStateManager.getInstance().setAuthInfo(info);
    }

    public void setAccountInfo(AccountInfo info) {
        LoginStateManager.getInstance().setAccountInfo(info);
    }

    public void setAuthorizationCall(AuthorizationCall call) {
        authorizationCall = call;
    }

    public void setLoginCallback(ResultCallback callback) {
        loginListener = callback;
    }

    public void setLoginErrorListener(LoginErrorListener listener) {
        parcelCreator = listener;
    }

    public void setCodeWrapper(CodeWrapper wrapper) {
        callback = wrapper;
    }

    public void setUiTask(TimedUiTask task) {
        LoginStateManager.getInstance().setUiTask(task);
    }

    /**
     * Clears the manager's auth token, nickname and user id before storing the response.
     * setAuthToken(null, true) also marks hasLoggedIn true, and a null response is stored as is.
     */
    public void setLoginResponse(UserInfo.LoginResponse response) {
        setAuthToken(null, true);
        setNickname(null);
        setUserId(null);
        loginResponse = response;
    }

    /**
     * Writes only the local authToken that getAuthToken returns. setAuthToken writes
     * LoginStateManager and hasLoggedIn instead, so the two paths keep separate values.
     */
    public void setAuthTokenOnly(String token) {
        authToken = token;
    }

    public void setAuthToken(String token, boolean loggedIn) {
        LoginStateManager.getInstance().setAuthToken(token);
        hasLoggedIn = loggedIn;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    /**
     * When loggedIn is true, the value is packed as (state << 1) | 1; for example, state 3 is
     * stored as 7, and 7 >> 1 gives back 3. When loggedIn is false, the state is dropped and 0 is
     * stored, which getLoginStateCode reads as -1. Only states from -2^30 to 2^30-1 survive the
     * shift.
     */
    public void setLoginState(boolean loggedIn, int state) {
        int code = 0;
        if (loggedIn) {
            code = (state << 1) | 0x1;
        }
        loginStateCode = code;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void setAccount(String account) {
        LoginStateManager.getInstance().setAccount(account);
    }

    public String getSecret() {
        return LoginStateManager.getInstance().getSecret();
    }

    public void setSourceIndex(int index) {
        sourceIndex = index;
    }

    /**
     * Writes agreementAccepted, which isAgreementAccepted reads. isMobileBound reads the flag that
     * setMobileBoundFlag writes.
     */
    public void setMobileBound(boolean bound) {
        agreementAccepted = bound;
    }

    /**
     * Writes userName, which getOtherAuthToken reads back.
     */
    public void setPageParamValue(String value) {
        userName = value;
    }

    /**
     * @param loginFrom 登录来源
     */
    public void setLoginFrom(String loginFrom) {
        String source = loginFrom;
        // A null or empty source becomes "200".
        if (TextUtils.isEmpty(loginFrom)) {
            source = "200";
        }
        // source is non-null here, so equals works even while the field is still null. Writing
        // only on a change keeps repeated calls with the same source from rewriting preferences.
        if (!source.equals(this.loginFrom)) {
            this.loginFrom = source;
            CacheAccessor.putString("LOGIN_FROM_PLUG", source, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    /**
     * The numeric source of the current flow, reported as the rPage of its simple events.
     */
    public void setLoginFrom(int from) {
        pingbackFrom = from;
    }

    public int getPingbackFrom() {
        return pingbackFrom;
    }

    /**
     * Whether the phone verification page was entered as a secondary verification.
     */
    public void setFromSecondaryVerify(boolean fromSecondaryVerify) {
        this.fromSecondaryVerify = fromSecondaryVerify;
    }

    public void setVerifyPhoneChecked(boolean checked) {
        LoginStateManager.getInstance().setVerifyPhoneFlag(checked);
    }

    /**
     * Whether the launch intent of the account page has been handled.
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * The request code the account page was started with.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public AuthorizationCall getAuthorizationCall() {
        return authorizationCall;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getOtherAuthToken() {
        return userName;
    }

    /**
     * Writes pwdEnabled, which isPwdEnabled reads.
     */
    public void setLoginUuidFlag(boolean uuidFlag) {
        pwdEnabled = uuidFlag;
    }

    public void setPageParam(String param) {
        pageParam = param;
    }

    public void setScanEnabled(boolean enabled) {
        scanEnabled = enabled;
    }

    public LoginErrorListener getParcelCreator() {
        return parcelCreator;
    }

    /**
     * PwdLoginCallback passes response.phoneNumber here on P00801.
     */
    public void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    /**
     * Loads from the same preferences key that setLoginFrom(String) writes, defaulting to "200".
     * The result is cached in the field, so later calls skip the read unless the cached value is
     * empty.
     */
    public String getLoginFrom() {
        if (TextUtils.isEmpty(loginFrom)) {
            loginFrom = CacheAccessor.getString("LOGIN_FROM_PLUG", "200", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return loginFrom;
    }

    public void setUserToken(String token) {
        LoginStateManager.getInstance().setUserToken(token);
    }

    /**
     * Writes qrEnabled, which isQrEnabled reads. isSmsEnabled asks LoginStateManager and is not
     * changed here.
     */
    public void setSmsEnabled(boolean enabled) {
        qrEnabled = enabled;
    }

    public int getPendingStatus() {
        return pendingStatus;
    }

    /**
     * PwdLoginCallback passes response.authCookie here on P00801. setLoginResponse and
     * clearSession set it back to null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQrLogin(boolean isQrLogin) {
        this.isQrLogin = isQrLogin;
    }

    public String getPageParam() {
        return pageParam;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceFlag(boolean flag) {
        LoginStateManager.getInstance().setDeviceFlag(flag);
    }

    public String getAuthCookie() {
        return authCookie;
    }

    /**
     * Writes the mobile field, which getMobile reads. PwdLoginCallback passes the account name
     * here on P00803. serverScene is written by setLoginUserId.
     */
    public void setServerScene(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileBoundFlag(boolean flag) {
        mobileBound = flag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * P00801 stores response.ptid here. setLoginResponse and clearSession clear it.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * isFaceEnabled reads this value. isFaceAuth asks LoginStateManager instead.
     */
    public void setFaceAuth(boolean faceAuth) {
        this.faceAuth = faceAuth;
    }

    public AccountData.AccountItem getDeviceCallback() {
        return deviceCallback;
    }

    public void setSessionSecret(String secret) {
        LoginStateManager.getInstance().setSessionSecret(secret);
    }

    public void setNeedVerify(boolean verify) {
        needVerify = verify;
    }

    public String getSessionSecret() {
        return LoginStateManager.getInstance().getSessionSecret();
    }

    /**
     * Writes thirdPartyUrl, which getThirdPartyUrl reads. PwdLoginCallback stores response.email
     * here on P00801.
     */
    public void setThirdPartyTokenValue(String value) {
        thirdPartyUrl = value;
    }

    /**
     * Writes showTip, which isShowTip reads. isFaceEnabled reads the flag that setFaceAuth writes.
     */
    public void setFaceEnabled(boolean enabled) {
        showTip = enabled;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Writes serverScene, which getLoginType returns.
     */
    public void setLoginUserId(String serverScene) {
        this.serverScene = serverScene;
    }

    public void setVerifiedFlag(boolean flag) {
        LoginStateManager.getInstance().setVerifiedFlag(flag);
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Writes authSecret, which getAuthSecretValue reads. getLoginUuid returns the value stored by
     * setGuestId.
     */
    public void setLoginUuid(String secret) {
        authSecret = secret;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getNickname() {
        return nickname;
    }

    public void setGuestId(String uuid) {
        loginUuid = uuid;
    }

    public String getUserToken() {
        return LoginStateManager.getInstance().getUserToken();
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public TimedUiTask getUiTask() {
        return LoginStateManager.getInstance().getUiTask();
    }

    public void setSessionToken(String token) {
        LoginStateManager.getInstance().setSessionToken(token);
    }

    public ResultCallback getLoginListener() {
        return loginListener;
    }

    public void setSessionLogin(String login) {
        LoginStateManager.getInstance().setSessionLogin(login);
    }

    public String getSessionToken() {
        return LoginStateManager.getInstance().getSessionToken();
    }

    public void setTokenValue(String token) {
        LoginStateManager.getInstance().setTokenValue(token);
    }

    public String getThirdPartyUrl() {
        return thirdPartyUrl;
    }

    /**
     * Writes uid, which getUid reads. getThirdPartyUrl reads the field that
     * setThirdPartyTokenValue writes.
     */
    public void setThirdPartyUrl(String thirdPartyUrl) {
        uid = thirdPartyUrl;
    }

    /**
     * Returns "qr_login" while serverScene is null or empty.
     */
    public String getLoginType() {
        return TextUtils.isEmpty(serverScene) ? "qr_login" : serverScene;
    }

    public void setLoginPage(String loginPage) {
        pageSource = loginPage;
    }

    public String getAuthSecretValue() {
        return authSecret;
    }

    /**
     * Writes errorCode, which getErrorCode reads. getLoginType reads serverScene.
     */
    public void setLoginType(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getLoginUuid() {
        return loginUuid;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public AuthInfo2 getLoginInfo() {
        return LoginStateManager.getInstance().getLoginInfo();
    }

    /**
     * Receives a login error as a code with a message, or the finger-login result string.
     */
    public interface LoginErrorListener {
        void onError(String errorCode, String errorMsg);

        void onSuccess(String result);

    }

    /**
     * Mutable box for an int code. of() builds one, and code stays public and non-final, so
     * holders can change it after creation.
     */
    public static class CodeWrapper {

        public int code;

        public static CodeWrapper of(int code) {
            CodeWrapper wrapper = new CodeWrapper();
            wrapper.code = code;
            return wrapper;
        }
    }

}
