/*
 * Singleton entry point for account requests. Most methods build a request through
 * PassportApi.getPassportApi2(), attach a callback from this package (plus a parser where the body
 * isn't plain JSON), and hand it to PassportSdk.getCoreApi().execute, so results arrive later
 * through those callbacks. The remaining methods forward straight to LoginManager. Password login
 * is the longest path: loginWithPassword sends the request, and PwdLoginCallback sorts the result
 * code and may call back into loginWithFlag and logoutLocal.
 */
package com.iqiyi.passportsdk.login;

import account.helper.BindActionCallback;
import account.helper.LoginCallback;

import app.passport.settings.FingerprintHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender;

import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;
import passport.sdk.core.data.MultiAccountHandler;
import passport.http.HttpCallback;
import passport.http.HttpRequest;
import passport.login.LoginManager;
import passport.module.PassportApi;
import app.passport.settings.StringUtils;

public final class LoginService {

    /**
     * Volatile, so the double-checked initialization in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile LoginService instance;

    /**
     * The unlocked check avoids taking the lock on every call. The second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static LoginService getInstance() {
        if (instance == null) {
            synchronized (LoginService.class) {
                if (instance == null) {
                    instance = new LoginService();
                }
            }
        }
        return instance;
    }

    private LoginService() {
    }

    /**
     * Only reports the reason through PingbackSender. It is package-private so PwdLoginCallback
     * can call it, and PwdLoginCallback always passes an empty reason.
     */
    final void logoutLocal(String reason) {
        PingbackSender.sendLoginFailed(reason);
    }

    public void clearLoginInfo() {
        LoginManager.getInstance().retryLogoutInfo();
    }

    public void setLoginMode(int mode) {
        LoginManager.getInstance().setVerificationState(mode);
    }

    /**
     * VerificationStateCallback stores the result in LoginManager's verification state (0, 1 or
     * -1) before it notifies callback.
     */
    public void queryVerificationState2(LoginCallback callback) {
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().queryVerificationState(UserInfoHelper.getUserId());
        request.setCallback(new VerificationStateCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * The request goes out with NoOpJsonCallback, so neither its success nor its error reaches any
     * caller.
     */
    public void queryLoginState() {
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().disableTip(UserInfoHelper.getUserId(), FingerprintHelper.getFallbackFingerprint());
        request.setCallback(new NoOpJsonCallback(this));
        PassportSdk.getCoreApi().execute(request);
    }

    public String getAccountName() {
        return LoginManager.getInstance().getSessionId();
    }

    /**
     * captchaKey is encrypted with StringUtils.encrypt before sending, and the literal "1" and 30
     * are fixed request arguments. On A00000 with a data object, callback receives the authcookie
     * string. Otherwise it receives the server msg.
     */
    public void verifyLogin2(String password, String thirdPartyUrl, String authCookie, String captchaKey, HttpCallback callback) {
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().verifyLogin(
                UserInfoHelper.getUserId(), password, thirdPartyUrl, authCookie, StringUtils.encrypt(captchaKey), "1", String.valueOf(30),
                FingerprintHelper.getFallbackFingerprint()
        );
        request.setCallback(new VerifyLoginCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * MultiAccountHandler parses the body into AccountData, and an error reaches callback as null
     * data.
     */
    public void checkMultiAccount(AccountCallback callback) {
        HttpRequest<AccountData> request = PassportApi.getPassportApi2().isSatisfyMultiAccount(UserInfoHelper.getUserId());
        request.setParser(new MultiAccountHandler());
        request.setCallback(new MultiAccountCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * SwitchAccountCallback decodes the reply into a single AccountCallback.onSwitchReturn(code,
     * msg, cookie) call.
     */
    public void switchAccount2(String thirdPartyAuthCode, AccountCallback callback) {

        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().switchAccount(
                UserInfoHelper.getUserId(), thirdPartyAuthCode, FingerprintHelper.getFallbackFingerprint());
        request.setCallback(new SwitchAccountCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    public void setAccountName(String name) {
        LoginManager.getInstance().setUserAccount(name);
    }

    public void saveLoginResponse(UserInfo.LoginResponse response, boolean saveInfo) {
        LoginManager.getInstance().completeLogin(response, saveInfo);
    }

    public void saveLoginInfo(UserInfo.LoginResponse response, String cookieQencry, String loginFrom, boolean checkCookie) {
        LoginManager.getInstance().completeLoginWithSource(response, cookieQencry, loginFrom, checkCookie);
    }

    public void handleLoginResponse(UserInfo.LoginResponse response, boolean saveInfo, LoginFlowListener listener, LoginCallback callback) {
        LoginManager.getInstance().loginWithCallback(response, saveInfo, listener, callback);
    }

    public void loginWithParams(int sessionId, String verifyType, String captcha, String extra, BindActionCallback loginCallback) {
        LoginManager.getInstance().smsLogin(sessionId, verifyType, captcha, extra, loginCallback);
    }

    /**
     * Password sign-in as the module API calls it: the password pages (through PassportLoginImpl)
     * hand the area code, the phone and the password in that order, then a page and the token of a
     * slide check, if any.
     */
    public void login(String areaCode, String phone, String pwd, String initRpage, String envToken, LoginFlowListener listener) {
        // Passes an empty transactionId. pwd lands in the token1 position, which loginWithPassword
        // encrypts.
        loginWithPassword(areaCode, phone, pwd, "", envToken, listener);
    }

    /**
     * Sets the intent marker before sending, and token1 is encrypted with StringUtils.encrypt. The
     * reply is parsed by LoginResponseParser(0) under a 6000 ms timeout. PwdLoginCallback keeps
     * username so that a P00803 result can store it in LoginSession.
     */
    public void loginWithPassword(String countryCode, String username, String token1, String transactionId, String captchaToken, LoginFlowListener listener) {
        LoginPrefs.setIntentToLogin("login_last_by_pwd");
        HttpRequest<UserInfo.LoginResponse> request = PassportApi.getPassportApi2().pwdLogin(
                countryCode, username, StringUtils.encrypt(token1), 1, "userinfo", 1, captchaToken);
        request.setParser(new LoginResponseParser(0));
        request.setTimeout(6000);
        request.setCallback(new PwdLoginCallback(this, username, listener));

        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Same as loginWithFlag with checkValidity false and an empty login source.
     */
    public void loginByCookie(String authCookie, LoginCallback callback) {
        loginWithFlag(authCookie, false, "", callback);
    }

    /**
     * PwdLoginCallback calls this with checkValidity true and source "ppwd" after an A00000
     * password result.
     */
    public void loginWithFlag(String authCookie, boolean checkValidity, String loginFrom, LoginCallback callback) {
        LoginManager.getInstance().fetchUserInfo(authCookie, checkValidity, loginFrom, callback);
    }

    /**
     * Reads the value that setLoginMode stores, which VerificationStateCallback sets to 0, 1 or
     * -1.
     */
    public int getLoginStatus() {
        return LoginManager.getInstance().getVerificationState();
    }
}
