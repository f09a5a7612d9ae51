/*
 * One process-wide instance holds the values of the sign-in flow as plain fields with setters and
 * getters. Several getters are aliases of the same field (getPhoneNumber, getPhone and
 * getUserPhone all return phoneNumber), so a value written through one setter is seen through all
 * of them. Only clearState is synchronized; every other accessor is a plain read or write.
 */
package passport.login;

import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.AccountInfo;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.TimedUiTask;

/**
 * The state of the sign-in flow in progress: the phone and account being signed in, the tokens
 * the server handed out for its steps, the verification result and the flags of the pages that
 * take part. LoginSession keeps its flow values here. clearState starts a new flow.
 */
public class LoginStateManager {

    /**
     * Read through both getAuthInfo and getLoginInfo, and written through both setAuthInfo and
     * saveAuthInfo, which do the same thing.
     */
    private AuthInfo2 authInfo;
    private AccountInfo accountInfo;
    private TimedUiTask uiTask;
    private TimedUiTask timedTask;
    private String account;
    private String loginName;
    private String phoneNumber;
    /**
     * Kept apart from phoneNumber and not reset by clearState, so the remembered number carries
     * into the next flow.
     */
    private String loginPhone;
    private boolean phoneEncrypt;
    /**
     * Written by both setAuthToken and setUserToken.
     */
    private String userToken;
    private String sessionToken;
    private String sessionSecret;
    private String sessionLogin;
    /**
     * Read through getVerifyToken and written through setTokenValue.
     */
    private String tokenValue;
    private String api;
    private String page;
    private String loginPageType;
    private String s2;
    /**
     * The getters for s2 to s4 turn null into "", so callers can append them without checking for
     * null.
     */
    private String s3;
    private String s4;
    private boolean verifiedFlag;
    private boolean verifyFlag;
    private boolean verifyPhoneFlag;
    private boolean deviceFlag;
    private boolean bindPhoneFlag;
    private boolean faceAuth;
    private boolean checked;
    private boolean activeState;
    private boolean liteActive;
    private boolean liteDisplayed;
    private boolean liteLogin;
    private boolean liteLoginFlag;
    private boolean phoneLogin;
    private boolean phoneLoginEnabled;
    private boolean loginProcessing;
    private boolean guideFingerAfterLogin;

    /**
     * The holder class builds INSTANCE on the first getInstance call, and the JVM's class
     * initialization runs that only once, even if the first calls arrive together.
     */
    private static class InstanceHolder {
        private static final LoginStateManager INSTANCE = new LoginStateManager();
    }

    public static LoginStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to reach the shared state.
     */
    private LoginStateManager() {
    }

    /** Forgets everything of the flow before. */
    public synchronized void clearState() {
        // Resets the step values only: loginPhone, page, loginPageType, s2 to s4, the active, lite
        // and phone-login flags and guideFingerAfterLogin keep their values into the next flow.
        authInfo = null;
        accountInfo = null;
        uiTask = null;
        timedTask = null;
        account = null;
        loginName = null;
        phoneNumber = null;
        // Reset to false, so a number masked in the previous flow is not treated as masked in the
        // new one.
        phoneEncrypt = false;
        userToken = null;
        sessionToken = null;
        sessionSecret = null;
        sessionLogin = null;
        tokenValue = null;
        api = null;
        verifiedFlag = false;
        verifyFlag = false;
        verifyPhoneFlag = false;
        deviceFlag = false;
        bindPhoneFlag = false;
        faceAuth = false;
        checked = false;
        // Once cleared, isLoginFlowOn reports false until setLoginProcessing(true) is called
        // again.
        loginProcessing = false;
    }

    public AuthInfo2 getAuthInfo() {
        return authInfo;
    }

    /**
     * The same field as getAuthInfo.
     */
    public AuthInfo2 getLoginInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfo2 info) {
        authInfo = info;
    }

    /** Keeps the server's verification result of this flow. */
    public void saveAuthInfo(AuthInfo2 info) {
        authInfo = info;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * The same field as getAccountInfo.
     */
    public AccountInfo getCurrentUser() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo info) {
        accountInfo = info;
    }

    public TimedUiTask getUiTask() {
        return uiTask;
    }

    public void setUiTask(TimedUiTask task) {
        uiTask = task;
    }

    public TimedUiTask getTimedTask() {
        return timedTask;
    }

    public void setTimedTask(TimedUiTask task) {
        timedTask = task;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * getPhone and getUserPhone both return phoneNumber, the number being signed in, not the
     * remembered loginPhone.
     */
    public String getPhone() {
        return phoneNumber;
    }

    public String getUserPhone() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** The phone number the sign-in page remembers from the last sign-in. */
    public void setLoginPhone(String phone) {
        loginPhone = phone;
    }

    public String getCachedPhone() {
        return loginPhone;
    }

    /**
     * The same field as getCachedPhone.
     */
    public String getSavedPhone() {
        return loginPhone;
    }

    public boolean isPhoneEncrypted() {
        return phoneEncrypt;
    }

    /**
     * The same flag as isPhoneEncrypted.
     */
    public boolean isPhoneMasked() {
        return phoneEncrypt;
    }

    public void setPhoneEncrypt(boolean encrypt) {
        phoneEncrypt = encrypt;
    }

    public boolean isPhoneBound() {
        return bindPhoneFlag;
    }

    public void setBindPhoneFlag(boolean flag) {
        bindPhoneFlag = flag;
    }

    /** The token of a sign-in's next step, one with the user token that the step's page reads. */
    public void setAuthToken(String token) {
        // Writes the same field as setUserToken, so the later call wins: setAuthToken("a")
        // followed by setUserToken("b") leaves getUserToken returning "b".
        userToken = token;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String token) {
        userToken = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean hasSessionToken() {
        // TextUtils.isEmpty treats both null and "" as no token.
        return !TextUtils.isEmpty(sessionToken);
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    /**
     * The same field as getSessionSecret.
     */
    public String getSecret() {
        return sessionSecret;
    }

    public void setSessionSecret(String secret) {
        sessionSecret = secret;
    }

    public void setSessionLogin(String login) {
        sessionLogin = login;
    }

    /** The token of a finished verification step, sent with the next request. */
    public String getVerifyToken() {
        return tokenValue;
    }

    public void setTokenValue(String token) {
        tokenValue = token;
    }

    /** The api path of the request that asked for a captcha. */
    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLoginPageType(String type) {
        loginPageType = type;
    }

    /** Where the sign-in page was opened from, sent with each pingback and request. */
    public String getS2() {
        // Returns "" while unset, not null.
        return s2 == null ? "" : s2;
    }

    public String getS3() {
        return s3 == null ? "" : s3;
    }

    public String getS4() {
        return s4 == null ? "" : s4;
    }

    public boolean isVerified() {
        return verifiedFlag;
    }

    public void setVerifiedFlag(boolean flag) {
        verifiedFlag = flag;
    }

    /** Whether the flow verifies the user by an SMS code. */
    public boolean isSmsEnabled() {
        return verifyFlag;
    }

    public void setVerifyFlag(boolean flag) {
        verifyFlag = flag;
    }

    public void setVerifyPhoneFlag(boolean flag) {
        verifyPhoneFlag = flag;
    }

    public void setDeviceFlag(boolean flag) {
        deviceFlag = flag;
    }

    public boolean isFaceAuth() {
        return faceAuth;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setActiveState(boolean active) {
        activeState = active;
    }

    public void setLiteActive(boolean active) {
        liteActive = active;
    }

    public void setLiteDisplayed(boolean displayed) {
        liteDisplayed = displayed;
    }

    public void setLiteLogin(boolean liteLogin) {
        this.liteLogin = liteLogin;
    }

    public void setLiteLoginFlag(boolean flag) {
        liteLoginFlag = flag;
    }

    public void setPhoneLogin(boolean phoneLogin) {
        this.phoneLogin = phoneLogin;
    }

    public void setPhoneLoginEnabled(boolean enabled) {
        phoneLoginEnabled = enabled;
    }

    public boolean isLoginFlowOn() {
        // Reads the loginProcessing flag, which setLoginProcessing sets and clearState resets.
        return loginProcessing;
    }

    public void setLoginProcessing(boolean processing) {
        loginProcessing = processing;
    }

    public boolean isGuideFingerAfterLogin() {
        return guideFingerAfterLogin;
    }

    public void setGuideFingerAfterLogin(boolean guide) {
        guideFingerAfterLogin = guide;
    }
}
