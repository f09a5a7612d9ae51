/*
 * Drives account-security flows for a passport login layer: second-step checks from a new
 * environment, password save, change and recovery, phone binding and replacement, and fingerprint
 * or keystore registration and login. Most request methods follow the same steps. They collect
 * identity values from the current user, the login session and the login service, pass sensitive
 * values through StringUtils.encrypt, build a request from a passport API, attach a callback
 * object and hand it to the core API's execute. One lazily created instance keeps step-to-step
 * state, such as tokens, keys, level and flags, that one step stores and a later step reads.
 * Callback objects receive this instance and report back through the notify and onRequest helpers,
 * each of which skips a null listener.
 */
package account.helper;

import android.text.TextUtils;

import passport.api2.PassportSdk;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import passport.api2.UserInfoHelper;
import passport.login.LoginManager;
import app.passport.settings.FingerprintHelper;
import app.passport.lib.api.util.KeystoreReporter;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackErrorReporter;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.StringUtils;
import passport.module.PassportApi;
import com.iqiyi.passportsdk.iface.IPassportApi;
import passport.http.HttpCallback;
import passport.http.HttpRequest;
import auth.util.LogBuffer;
import auth.util.PassportPreferences;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.auth.MobileTokenLoginRequest;
import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;

import org.json.JSONObject;

/**
 * Final and with only a private constructor, so getInstance is the only source of an instance, and
 * every caller shares its fields.
 */
public final class LoginHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to threads that read it without taking the lock.
     */
    private static volatile LoginHelper instance = null;
    /**
     * Stays 0 until setLevel stores a value.
     */
    private int level = 0;
    private boolean verified;
    private String authKey;
    private String authToken;
    /**
     * Stored by setModifyToken and read back by modifyPasswordByCaptcha2, so it must be set before
     * that call or a null token is sent.
     */
    private String modifyToken;
    private String authCode;
    private String regToken;
    /**
     * Read by replacePhoneByCaptcha2 as the phone being replaced, so setOldPhone must come first.
     */
    private String oldPhone;
    /**
     * Written by AccountUpdateCallback from the token of a "P00223" response; setVerifyKey turns
     * an empty value into "".
     */
    private String verifyKey;
    /**
     * Written by handleLoginResult on "P00223": cleared first, then set to the nested token when
     * one is present.
     */
    private String phoneKey;
    /**
     * startKeystoreLogin and preRegKeystore both reset this to "" before their first request, so a
     * token from an earlier attempt is not carried forward.
     */
    private String sessionToken;
    /**
     * Null until setPendingAccount runs; after that it is never null, because empty input is
     * stored as "".
     */
    private String pendingAccount;
    private String pendingToken;
    private VerifyCenterInitResult loginBean;
    /**
     * Created on first read by getModifyPwdCall unless setModifyPwdCall supplied one.
     */
    private ModifyPwdCall modifyPwdCall;

    private LoginHelper() {
    }

    /**
     * Returns defStr when obj is null or the key's value is empty; optString yields "" for a
     * missing key, so missing and empty both fall back. Example: {"token":"abc"} with key "token"
     * gives "abc", and {} gives defStr.
     */
    private String optStringOrDefault(JSONObject obj, String key, String defStr) {
        if (obj == null) {
            return defStr;
        }
        String val = obj.optString(key);
        if (TextUtils.isEmpty(val)) {
            return defStr;
        }

        return val;
    }

    //异地二次登录验证，查询token状态
    public void checkEnvRefreshToken(String authCookie, int level, LoginCallback callback) {
        String uId = UserInfoHelper.getUserId();
        String accountName = LoginService.getInstance().getAccountName();
        // Turns the session's numeric auth type into a carrier tag, or "" for unknown types.
        String authtype = getCarrierName();//移动联通电信

        String deviceId = PassportSdk.getEventApi().getDeviceId();
        String deviceName = StringUtils.getDeviceName();
        String fp = FingerprintHelper.getFallbackFingerprint();
        // Whole seconds since the epoch: 1700000000123 ms becomes "1700000000".
        String device_ts = String.valueOf(System.currentTimeMillis() / 1000);
        String secure_v = "1.0";
        IPassportApi passportApi = PassportApi.getPassportApi2();
        HttpRequest<JSONObject> request = passportApi.envCheckRefreshToken(
                authCookie, uId, authtype, accountName, level, deviceId, deviceName, fp, device_ts, secure_v);
        // RefreshTokenCallback holds both this helper and the caller's callback, so the response
        // is handled there and not in this method.
        request.setCallback(new RefreshTokenCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * 处理异地登录验证结果
     */
    final void handleCheckResult(String result, LoginCallback callback) {
        // Get login info if check success
        if ("A00000".equals(result)) {
            // The check has passed, so the user info is fetched with the session login response's
            // encrypted cookie; the caller's callback goes to LoginInfoCopyListener and is not
            // called here.
            PassportSdk.sendRequest(LoginSession.getInstance().getLoginResponse().cookieQencry,
                    new LoginInfoCopyListener(this, callback));
        } else {
            // Any other result is passed on as the error code with a null message; with a null
            // callback the failure is dropped silently.
            if (callback != null) {
                callback.onError(result, null);
            }
        }
    }

    /**
     * Maps auth type 1, 2 and 3 to "CMCC", "CUCC" and "CTCC". Any other value, including 0, gives
     * "", so authType 2 yields "CUCC".
     */
    private String getCarrierName() {
        int authType = LoginSession.getInstance().getAuthType();
        String authtype;
        switch (authType) {
            case 1:
                authtype = "CMCC";
                break;
            case 2:
                authtype = "CUCC";
                break;
            case 3:
                authtype = "CTCC";
                break;
            default:
                authtype = "";
                break;
        }
        return authtype;
    }

    /**
     * Shared tail of bindLogin, switchLogin, thirdpartyReg and verifyAccount. It sets the parser
     * built with 2 so the body is read as a LoginResponse, wraps the caller's callback together
     * with the page action name in a LoginResponseCallback, then executes. The parser and callback
     * must be set before execute.
     */
    private void executeRequest(HttpRequest<UserInfo.LoginResponse> request, String l_Rseat, String page_Rseat, LoginCallback callback) {
        request.setParser(new LoginResponseParser(2));
        request.setCallback(new LoginResponseCallback(this, page_Rseat, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Forwards code and msg to onError. checkFingerSetting calls it with empty strings when no
     * request is made.
     */
    void notifyFailure(LoginCallback callback, String code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * A string switch, so a null code throws NullPointerException. Each known code updates session
     * state from data, and any other code only sends a failure pingback.
     */
    void handleLoginResult(String r_Tseat, String l_Rseat, String code, String msg, JSONObject data) {
        switch (code) {
            case "P00223":
                // The wanted object sits two levels deep, at data.data.data, counting from the
                // response root.
                JSONObject datachild = data.optJSONObject("data");
                // Auth info and phone key are cleared before parsing, so if the nested object is
                // missing no stale values from an earlier response remain.
                LoginSession.getInstance().setAuthInfo(null);
                LoginHelper.getInstance().setPhoneKey(null);
                // An AuthInfo2 is built only when both nested levels exist. Its token, level and
                // auth type come from that innermost object, and optInt gives 0 for missing
                // numbers.
                if (datachild != null && datachild.optJSONObject("data") != null) {
                    JSONObject token = datachild.optJSONObject("data");

                    AuthInfo2 authInfo = new AuthInfo2();
                    authInfo.token = token.optString("token");
                    authInfo.setLevel(token.optInt("level"));
                    authInfo.setAuthType(token.optInt("auth_type"));

                    LoginSession.getInstance().setAuthInfo(authInfo);
                    // Keeps the phone key equal to the new auth token; setPhoneKey stores "" if
                    // the token is empty.
                    LoginHelper.getInstance().setPhoneKey(authInfo.token);
                }
                break;
            case "P00807":
                if (data != null) {
                    // Stores the response's "data" string as the session user token, or "" when
                    // absent.
                    LoginSession.getInstance().setUserToken(optStringOrDefault(data, "data", ""));
                }
                break;
            case "P00801":
                if (data != null) {
                    // Sets the session auth token, with the flag true, and then two more session
                    // values, each read with an empty default.
                    LoginSession.getInstance().setAuthToken(optStringOrDefault(data, "token", ""), true);
                    LoginSession.getInstance().setServerScene(optStringOrDefault(data, "phone", ""));
                    LoginSession.getInstance().setUserId(optStringOrDefault(data, "area_code", ""));
                }
                break;
            default:
                // Unknown codes change no state and only emit a login-failed pingback with an
                // empty argument.
                PingbackSender.sendLoginFailed("");
        }
    }

    void notifySuccess(LoginCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Reports through onFailure, not onError. KeystoreConfirmCallback uses it for transport
     * errors, where there is no server code to pass on.
     */
    void notifyComplete(LoginCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls cheap, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Parses the server's finger type, where a bad value becomes 0. Type 1 enables FIDO, type 2
     * enables keystore, and anything else disables both and reports type minus 3 when that is
     * non-negative. Example: "5" reports "2", while "0" or "x" gives -3 and the plain failure
     * report.
     */
    final void saveFingerType(String fingerlogin) {
        int type = StringUtils.toInt(fingerlogin, 0);
        long checkTime;
        switch (type) {
            case 1:
                PassportPreferences.setFidoLogin(true);
                PassportPreferences.setKeystoreLogin(false);
                // The check time is stamped only when a supported type is stored; the unsupported
                // branch stores 0.
                checkTime = System.currentTimeMillis();
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "support finger fido type finally");
                break;
            case 2:
                PassportPreferences.setKeystoreLogin(true);
                PassportPreferences.setFidoLogin(false);
                checkTime = System.currentTimeMillis();
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "support finger keystore type finally");
                break;
            default:
                type -= 3;
                if (type >= 0) {
                    FingerLoginHelper.reportFingerFailure("1", String.valueOf(type));
                } else {
                    FingerLoginHelper.reportFailure("1");
                }
                PassportPreferences.setFidoLogin(false);
                PassportPreferences.setKeystoreLogin(false);
                LogBuffer.logInfo("FingerSDKLoginHelper-->", "support none type finally");
                checkTime = 0;
                break;
        }

        // Runs for all three branches, so the stored check time always matches the flags just
        // written.
        PassportPreferences.setCheckFingerTime(checkTime);
    }

    /**
     * Returns the request URL so the caller can log or match it. The user id is "" when nobody is
     * logged in, and the device key comes from LoginManager's secondary token.
     */
    public String savePassword(String pwd, SecureLoginCallback callback) {
        String uId = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String deviceKey = getInstance().getDeviceKey();
        String encryptPwd = StringUtils.encrypt(pwd);
        String fp = FingerprintHelper.getFallbackFingerprint();

        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().savePwd(uId, deviceKey, encryptPwd, fp);
        request.setCallback(new PasswordResetCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);

        return request.getUrl();
    }

    /**
     * Sends the new password and the stored cookie, each encrypted, with version "1.1" and a fixed
     * 1 argument, and returns the request URL.
     */
    public String changePassword(String authcookie, String pwd, String token, int loginType, LoginCallback callback) {
        String uId = UserInfoHelper.getUserId();
        String version = "1.1";
        String encryptPwd = StringUtils.encrypt(pwd);
        String secret = UserInfoHelper.getSecretKey();
        String cookieQenc = UserInfoHelper.getCookie();
        String cookieQncry = StringUtils.encrypt(cookieQenc);
        String accountName = LoginService.getInstance().getAccountName();
        String fp = FingerprintHelper.getFallbackFingerprint();
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().chpasswd(
                authcookie, uId, version, token, encryptPwd, secret, cookieQncry, loginType, 1, accountName, fp);
        // AccountUpdateCallback updates the stored account name from a returned authcookie;
        // findPassword, changePhone and changePhoneNumber share it.
        request.setCallback(new AccountUpdateCallback(callback));
        PassportSdk.getCoreApi().execute(request);

        return request.getUrl();
    }

    /**
     * The new password and the phone-with-area value are encrypted, while verifyCode is sent as
     * given. Returns the request URL.
     */
    public String findPassword(String uname, String pwd, String verifyCode, String verifyPhoneWithArea, int loginType, LoginCallback callback) {
        String encryptPwd = StringUtils.encrypt(pwd);
        String verifyCodeEnc = StringUtils.encrypt(verifyPhoneWithArea);
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().
                findPasswd(encryptPwd, uname, verifyCode, verifyCodeEnc, loginType, 1, LoginService.getInstance().getAccountName(), "1.1");
        request.setCallback(new AccountUpdateCallback(callback));
        PassportSdk.getCoreApi().execute(request);

        return request.getUrl();
    }

    /**
     * No request is made without a user id, and the response is ignored by NoopCallback.
     */
    public void deleteFinger() {
        String uId = UserInfoHelper.getUserId();
        if (StringUtils.isEmpty(uId)) {
            return;
        }

        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().delFinger(uId);
        request.setCallback(new NoopCallback(this));
        PassportSdk.getCoreApi().execute(request);
    }

    public void setFingerState(int state) {
        PassportPreferences.setFingerType(state);
    }

    public void logoutFinger2(int fingerType, LoginCallback callback) {
        String uid = UserInfoHelper.getUserId();
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().logoutFinger(uid, fingerType);
        r.setCallback(new FidoCheckCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }


    public void setLoginFinger2(int turOn, String authcookie, int swType, LoginCallback callback) {
        String uid = UserInfoHelper.getUserId();
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().setLoginFinger(uid, turOn, authcookie, swType);
        r.setCallback(new SimpleResultCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    public void sendCodeVerify(int phoneType, String areaCode, String phoneNumber, ActionCallback listener) {
        sendCodeVerify(phoneType, areaCode, phoneNumber, "", listener);
    }

    /**
     * Inserts "" as LoginManager's fourth argument and passes snm fifth; the four-argument
     * overload passes "" for snm.
     */
    public void sendCodeVerify(int v, String s, String s1, String snm, ActionCallback actionCallback) {
        LoginManager.getInstance().sendSecureSmsCode(v, s, s1,
                "", snm, actionCallback);
    }

    /**
     * When the finger setting is not available for this uid, it clears the local check code,
     * finger state and registered flag and fails at once with empty code and message, without any
     * request.
     */
    public void checkFingerSetting(LoginCallback callback) {
        if (!PassportPrefs.isFingerAvailedWithUid()) {
            PassportPreferences.setFingerCheckCode("");
            setFingerState(0);
            FingerLoginHelper.setFingerRegistered(false);
            notifyFailure(callback, "", "");
            return;
        }

        String uid = UserInfoHelper.getUserId();
        // Type 1 when LoginManager reports active, otherwise 2.
        int fidoOrKeystore = getInstance().isFingerEnabled() ? 1 : 2;
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().checkIfSetFingerAlready(uid, fidoOrKeystore);
        request.setCallback(new AuthTypeCallback(this, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    public void setLoginBean(VerifyCenterInitResult loginResponse) {
        this.loginBean = loginResponse;
    }

    public void preSetFinger2(String authcookie, int turnOn, int automatic, LoginCallback callback) {
        String uid = UserInfoHelper.getUserId();
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().preSetFinger(uid, authcookie, turnOn, automatic);
        r.setCallback(new RegisterFidoCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    public void setModifyPwdCall(ModifyPwdCall call) {
        this.modifyPwdCall = call;
    }

    // Lazily creates a default call when none was set
    public ModifyPwdCall getModifyPwdCall() {
        // The default is built with 0 and cached, so later calls return the same object until
        // setModifyPwdCall replaces it.
        if (modifyPwdCall == null) {
            modifyPwdCall = ModifyPwdCall.create(0);
        }
        return modifyPwdCall;
    }

    /**
     * The session token is reset first, then a keystore report and two pingbacks go out before the
     * pre-login request for deviceId; KsRequestCallback handles the reply.
     */
    public void startKeystoreLogin(String deviceId, LoginCallback callback) {
        setSessionToken("");
        KeystoreReporter.getInstance().report("pfg_iqiyi_keystore", "ks_request.action");

        PingbackSender.sendVerifyBegin("");
        PingbackSender.initLogin("", "pfg_iqiyi_keystore");
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().preIqiyiKeystoreFingerLogin(deviceId);
        r.setCallback(new KsRequestCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    /**
     * Clears the session's login-uuid flag, then calls preSetFinger2 with fingerType as its turnOn
     * argument and 1 as automatic.
     */
    public void enableFingerLogin(String authcookie, int fingerType, LoginCallback callback) {
        LoginSession.getInstance().setLoginUuidFlag(false);
        preSetFinger2(authcookie, fingerType, 1, callback);
    }

    /**
     * The user id is "" when logged out. The account name from LoginService is sent in the
     * authCookie position along with the session secret and scenario 26, and executeRequest parses
     * the reply as a login response.
     */
    public void bindLogin(String input, String phone, String inputType, String country_code, LoginCallback usernamePasswordCallback) {
        String uid = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String rPage = LoginSession.getInstance().getPageSource();
        KeystoreReporter.getInstance().report(rPage, "bind_login.action");
        PingbackSender.sendVerifyBegin("");

        IPassportApi passportApi = PassportApi.getPassportApi2();
        String secret = LoginSession.getInstance().getSessionSecret();
        String authCookie = LoginService.getInstance().getAccountName();
        int verifyScenario = 26;
        HttpRequest<UserInfo.LoginResponse> request = passportApi.bindLoginNew(
                secret, 1, input, phone, inputType, country_code, authCookie, verifyScenario, uid);
        executeRequest(request, rPage, "bind_login.action", usernamePasswordCallback);
    }

    /**
     * Like startKeystoreLogin, it resets the session token before the request; the same reporter
     * instance goes to ChallengeCallback.
     */
    public void preRegKeystore(String authcookie, LoginCallback callback) {
        setSessionToken("");
        String uid = UserInfoHelper.getUserId();
        KeystoreReporter reporter = KeystoreReporter.getInstance();
        reporter.report("pfg_iqiyi_keystore", "ks_init.action");
        PingbackSender.sendVerifyBegin("");

        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().preRegIqiyiKeystore(uid, authcookie);
        r.setCallback(new ChallengeCallback(this, reporter, callback));

        PassportSdk.getCoreApi().execute(r);
    }

    public void setAuthToken(String accessToken) {
        this.authToken = accessToken;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public void turnOffKeystoreFinger(LoginCallback callback) {
        String uid = UserInfoHelper.getUserId();
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().turnOffSelfKeystoreFinger(uid);
        r.setCallback(new KeystoreFingerOffCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    /** Reports the keystore request's outcome to its listener, which may be null. */
    void onRequestFailed(LoginCallback listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * Same null-skipping pattern as onRequestFailed, calling onSuccess.
     */
    void onRequestSuccess(LoginCallback listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Same pattern, passing code and msg on to onError.
     */
    void onRequestError(LoginCallback listener, String code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    /**
     * Stores c as LoginManager's user account, which getUserAccount reads back.
     */
    public void updateDeviceInfo(String c) {
        LoginManager m = LoginManager.getInstance();

        m.setUserAccount(c);
    }

    public void turnOnLoginFinger2(String authcookie, String secureV, LoginCallback callback) {
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().turnOnLoginFinger(authcookie, secureV);
        r.setCallback(new LoginFingerOnCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    /**
     * startKeystoreLogin and preRegKeystore set this to "" before their requests.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Reports the keystore set step and a verify-begin pingback before sending the signature;
     * ChallengeCheckCallback receives the same reporter.
     */
    public void regKeystoreFinger(String authcookie, String signature, LoginCallback callback) {
        KeystoreReporter reporter = KeystoreReporter.getInstance();
        reporter.report("pfg_iqiyi_keystore", "ks_set.action");
        PingbackSender.sendVerifyBegin("");

        String uid = UserInfoHelper.getUserId();
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().regIqiyiKeystoreFinger(uid, authcookie, signature);
        r.setCallback(new ChallengeCheckCallback(this, reporter, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    /**
     * Pingback tag: type 1 gives "pfg_fido", any other type, such as 2, gives "pfg_keystore".
     */
    public void requestFingerLogin2(String uid, String auth, int type, LoginCallback loginCallback) {
        String l_Rseat = type == 1 ? "pfg_fido" : "pfg_keystore";
        PingbackSender.initLogin("", l_Rseat);
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().requestFingerLogin(uid, auth, type);
        r.setCallback(new RequestFidoCallback(this, loginCallback));
        PassportSdk.getCoreApi().execute(r);
    }

    public void verifyDevice(String vcodeType, String vcode, String inputType, int authType, LoginCallback loginCallback) {
        LoginManager.getInstance().verifySmsCode(vcodeType, vcode, inputType, authType, loginCallback);
    }

    /**
     * The phone being replaced comes from setOldPhone, and the user id is "" when logged out;
     * UserInfoCallback also receives newPhoneCode.
     */
    public void replacePhoneByCaptcha2(String oldPhoneCode, String newPhoneCode, String newPhone, LoginCallback usernamePasswordCallback) {
        IPassportApi passportApi = PassportApi.getPassportApi2();
        String auth = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String modifyPh = LoginHelper.getInstance().getOldPhone();
        HttpRequest<JSONObject> usernamePasswordRequest = passportApi.replacePhoneByCaptcha(auth, oldPhoneCode, newPhoneCode, newPhone, modifyPh);
        usernamePasswordRequest.setCallback(new UserInfoCallback(this, newPhoneCode, usernamePasswordCallback));
        PassportSdk.getCoreApi().execute(usernamePasswordRequest);
    }

    /**
     * Uses the token stored by setModifyToken and sends the new input encrypted;
     * CookieLoginCallback handles the reply.
     */
    public void modifyPasswordByCaptcha2(String input, String preValidateCode, LoginCallback usernamePasswordCallback) {
        String uid = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String modifyToken = LoginHelper.getInstance().getModifyToken();
        String inputEnc = StringUtils.encrypt(input);
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().modifyPasswordByCaptcha(uid, preValidateCode, modifyToken, inputEnc);
        r.setCallback(new CookieLoginCallback(this, usernamePasswordCallback));
        PassportSdk.getCoreApi().execute(r);
    }

    /**
     * KeystoreConfirmCallback records status under the page tag and, on success, forwards the
     * returned authcookie with the action tag.
     */
    public void confirmKeystoreLogin(String deviceChallenge, String rsaSecret, String signature, LoginCallback callback) {
        KeystoreReporter.getInstance().report("pfg_iqiyi_keystore", "ks_response.action");
        PingbackSender.sendVerifyBegin("");

        IPassportApi passportApi = PassportApi.getPassportApi2();
        HttpRequest<JSONObject> request = passportApi.confirmIqiyiKeystoreingerLogin(deviceChallenge, rsaSecret, signature);
        request.setCallback(new KeystoreConfirmCallback(callback, "pfg_iqiyi_keystore", "ks_response.action"));

        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * The identity fields depend on login state: logged in, it sends uid and the login response's
     * profession value; logged out, it sends the session secret.
     */
    public void bindPhone(boolean vip_mode, String phoneNum, String accountNum, String areaCode, String pwd, LoginCallback callback) {
        String uid;
        String secret;
        String phpsession;

        IPassportApi passportApi = PassportApi.getPassportApi2();

        if (PassportSdk.isLoggedIn()) {
            uid = UserInfoHelper.getUserId();
            secret = "";
            phpsession = PassportSdk.getCurrentUserInfo().getLoginResponse().profession;
        } else {
            uid = "";
            secret = LoginSession.getInstance().getSessionSecret();
            phpsession = "";
        }

        HttpRequest<JSONObject> request;
        String C_To_A = "";
        // Segment 26 when vip_mode, otherwise 3, sent as a string.
        int segment = vip_mode ? 26 : 3;
        // C_To_A is the encrypted session secret when one exists; otherwise it is the encrypted
        // user token when SMS is enabled, and "" in all other cases. Example: logged in with SMS
        // off gives "".
        if (TextUtils.isEmpty(secret)) {
            if (LoginSession.getInstance().isSmsEnabled()) {
                secret = LoginSession.getInstance().getUserToken();
                C_To_A = StringUtils.encrypt(secret);
            }
        } else {
            C_To_A = StringUtils.encrypt(secret);
        }

        // The password is encrypted twice, while the area code and fingerprint are encrypted once.
        request = passportApi.bindPhoneNumber(phoneNum, accountNum, uid, StringUtils.encrypt(areaCode), "1",
                StringUtils.encrypt(StringUtils.encrypt(pwd)), StringUtils.encrypt(FingerprintHelper.getFallbackFingerprint()),
                phpsession, String.valueOf(segment), C_To_A);
        request.setCallback(new AuthCookieCallback(this, accountNum, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Chooses identity as bindPhone does, but the secret or user token is sent unencrypted and the
     * password is encrypted only once.
     */
    public void bindPhoneNew(boolean vip_mode, String phoneNum, String areaCode, String verifyCode, String token, String pwd, LoginCallback callback) {
        String r_Tseat;
        String l_Rseat;
        String accountNum;

        IPassportApi passportApi = PassportApi.getPassportApi2();
        if (PassportSdk.isLoggedIn()) {
            accountNum = UserInfoHelper.getUserId();
            r_Tseat = PassportSdk.getCurrentUserInfo().getLoginResponse().profession;
            l_Rseat = "";
        } else {
            accountNum = "";
            r_Tseat = "";
            l_Rseat = LoginSession.getInstance().getSessionSecret();
        }

        int segment = vip_mode ? 26 : 3;

        // Precedence: the session secret, when logged out and non-empty, then the SMS user token,
        // then "".
        String secretToken = "";
        if (!TextUtils.isEmpty(l_Rseat)) {
            secretToken = l_Rseat;
        } else if (LoginSession.getInstance().isSmsEnabled()) {
            secretToken = LoginSession.getInstance().getUserToken();
        }

        // Read before the request runs, so BindPhoneCallback gets the page source as it was at
        // call time.
        String tseat = LoginSession.getInstance().getPageSource();

        HttpRequest<JSONObject> request = passportApi.bindPhoneNumberNew(phoneNum, areaCode, verifyCode,
                accountNum, token, "1", StringUtils.encrypt(pwd), FingerprintHelper.getFallbackFingerprint(), r_Tseat, String.valueOf(segment), secretToken);
        request.setCallback(new BindPhoneCallback(this, areaCode, callback, tseat));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * Sends the session secret, scenario 26 and the account name with the given switch data; the
     * reply is parsed as a login response by executeRequest.
     */
    public void switchLogin(String v_Rseat, String token, String secret, String type, LoginCallback usernamePasswordCallback) {
        IPassportApi passportApi = PassportApi.getPassportApi2();
        String uid = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String page_Rseat = LoginSession.getInstance().getPageSource();
        KeystoreReporter.getInstance().report(page_Rseat, "switch_login.action");
        PingbackSender.sendVerifyBegin("");

        String l_Rseat = LoginSession.getInstance().getSessionSecret();
        int segment = 26;
        String s1 = LoginService.getInstance().getAccountName();
        HttpRequest<UserInfo.LoginResponse> request = passportApi.switchLoginNew(l_Rseat, 1, v_Rseat, token, secret, type, s1, segment, uid);
        executeRequest(request, page_Rseat, "switch_login.action", usernamePasswordCallback);
    }

    /**
     * With phoneEnabled it sends the session secret, otherwise LoginManager's pending account,
     * which is not this class's pendingAccount field.
     */
    public void setPassword2(String loginToken, boolean phoneEnabled, LoginCallback usernamePasswordCallback) {
        String l_Rseat = phoneEnabled ? LoginSession.getInstance().getSessionSecret() : LoginManager.getInstance().getPendingAccount();
        String r_Tseat = UserInfoHelper.getUserId();
        String cookieEnc = StringUtils.encrypt(loginToken);
        // The device id is encrypted, while the MAC address value is sent as read.
        String deviceId = StringUtils.encrypt(PassportSdk.getEventApi().getDeviceId());
        String secret = app.identity.DeviceIdentity.getMacAddressPlain(PassportSdk.getContext());
        String fp = FingerprintHelper.getFallbackFingerprint();

        IPassportApi passportApi = PassportApi.getPassportApi2();
        HttpRequest<JSONObject> httpRequest = passportApi.setPassword(r_Tseat, cookieEnc, l_Rseat, deviceId, secret, fp);
        httpRequest.setCallback(new CookieSaveCallback(this, usernamePasswordCallback));
        PassportSdk.getCoreApi().execute(httpRequest);
    }

    /**
     * Normalizes empty input to "", so getPendingAccount returns null only before the first set.
     */
    public void setPendingAccount(String userId) {
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        this.pendingAccount = userId;
    }

    public String getPhoneKey() {
        return this.phoneKey;
    }

    public String getAuthKey() {
        return this.authKey;
    }

    /**
     * Delegates to LoginManager; nothing is stored here.
     */
    public String getDeviceKey() {
        return LoginManager.getInstance().getSecondaryToken();
    }

    /**
     * The LoginService account name goes in the argument after mobileInfo, with the session secret
     * and segment 26.
     */
    public void thirdpartyReg(String countryCode, String phoneNum, String authNo, String mobileInfo, LoginCallback usernamePasswordCallback) {
        IPassportApi passportApi = PassportApi.getPassportApi2();
        String uid = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String page_Rseat = LoginSession.getInstance().getPageSource();
        KeystoreReporter.getInstance().report(page_Rseat, "thirdparty_reg.action");
        PingbackSender.sendVerifyBegin("");

        String secret = LoginSession.getInstance().getSessionSecret();
        String fp = LoginService.getInstance().getAccountName();
        int segment = 26;
        String l_Rseat = secret;
        HttpRequest<UserInfo.LoginResponse> request = passportApi.thirdpartyRegNew(
                l_Rseat, 1, countryCode, phoneNum, authNo, mobileInfo, fp, segment, uid);
        executeRequest(request, page_Rseat, "thirdparty_reg.action", usernamePasswordCallback);
    }

    /**
     * Same shape as bindLogin, through the verify-account endpoint.
     */
    public void verifyAccount(String input, String phone, String inputType, String countryCode, LoginCallback callback) {
        String uid = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String page_Rseat = LoginSession.getInstance().getPageSource();
        KeystoreReporter.getInstance().report(page_Rseat, "verify_account.action");
        PingbackSender.sendVerifyBegin("");

        HttpRequest<UserInfo.LoginResponse> request = PassportApi.getPassportApi2().verifyAccountNew(
                LoginSession.getInstance().getSessionSecret(), 1, input, phone, inputType, countryCode,
                LoginService.getInstance().getAccountName(), 26, uid);
        executeRequest(request, page_Rseat, "verify_account.action", callback);
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setModifyToken(String token) {
        this.modifyToken = token;
    }

    public String getRegToken() {
        return regToken;
    }

    /**
     * Reads LoginManager's pending token, not the pendingToken field that getPendingToken returns.
     */
    public String getCookieToken() {
        return LoginManager.getInstance().getPendingToken();
    }

    public String getUserAccount() {
        return LoginManager.getInstance().getUserAccount();
    }

    public String getModifyToken() {
        return modifyToken;
    }

    public void setOldPhone(String phone) {
        this.oldPhone = phone;
    }

    /**
     * Replaces the bound phone with the one verified under token (replace_phone.action): the
     * token stands in for the SMS code, so authCode and is_direct go empty, as in
     * MdeviceUtils.replacePhone2 when a token is at hand.
     */
    public void changePhone(String areaCode, String phoneNumber, String token, LoginCallback callback) {
        // Built from the IPassportExtraApi service instead of getPassportApi2, with the current
        // user id.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).replacePhone(UserInfoHelper.getUserId(), "",
                areaCode, phoneNumber, "1", token, "", FingerprintHelper.getFallbackFingerprint());
        request.setCallback(new AccountUpdateCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    /**
     * The pwd argument is encrypted into cookieQenc, and version "1.1" is sent.
     */
    public void changePhoneNumber(String authcookie, String modifyToken, String pwd, String regToken, String secureV, int loginType, LoginCallback callback) {
        String cookieQenc = StringUtils.encrypt(pwd);
        String version = "1.1";
        String uid = UserInfoHelper.getUserId();
        // A null or empty authcookie is sent as "".
        authcookie = TextUtils.isEmpty(authcookie) ? "" : authcookie;
        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().setOrChangePhoneNum(authcookie, modifyToken, uid, cookieQenc, regToken, secureV,
                LoginService.getInstance().getAccountName(), loginType, 1, version);

        request.setCallback(new AccountUpdateCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    public String getPendingToken() {
        return pendingToken;
    }

    public void setRegToken(String regToken) {
        this.regToken = regToken;
    }

    /**
     * checkFingerSetting uses this to choose type 1 or 2.
     */
    public boolean isFingerEnabled() {
        return LoginManager.getInstance().isActive();
    }

    public boolean isVerified() {
        return verified;
    }

    public void confirmFingerLogin2(String deviceChallenge, String rsaSecret, int type, String signature, LoginCallback callback) {
        // Type 1 tags the pingback as FIDO and any other type as keystore; the page tag is always
        // "response.action".
        String l_Rseat = type == 1 ? "pfg_fido" : "pfg_keystore";

        HttpRequest<JSONObject> request = PassportApi.getPassportApi2().confirmFingerLogin(deviceChallenge, rsaSecret, type, signature);
        request.setCallback(new KeystoreConfirmCallback(callback, l_Rseat, "response.action"));
        PassportSdk.getCoreApi().execute(request);
    }

    public void setAuthCode(String authorizationCode) {
        this.authCode = authorizationCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPendingAccount() {
        return this.pendingAccount;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getLevel() {
        return this.level;
    }

    public void queryFingerVerifyType() {
        // Sends the current time in milliseconds as a string; FingerprintSupportCallback receives
        // this helper.
        String curTime = String.valueOf(System.currentTimeMillis());
        IPassportApi passportApi = PassportApi.getPassportApi2();
        HttpRequest<JSONObject> httpRequest = passportApi.queryServerFingerVerifyType(curTime);
        httpRequest.setCallback(new FingerprintSupportCallback(this));
        PassportSdk.getCoreApi().execute(httpRequest);
    }

    /**
     * Empty tokens become "", so the value is never null after this setter runs.
     */
    public void setPhoneKey(String token) {
        if (StringUtils.isEmpty(token)) {
            token = "";
        }

        this.phoneKey = token;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    /**
     * Only the verification code is encrypted; scenario 26 and a fixed 1 go with the session
     * secret, account name and user id.
     */
    public void verifyUserPhone2(String authcookie, String phoneNumber, String areaCode, String verifyCode, LoginCallback callback) {
        String secret = LoginSession.getInstance().getSessionSecret();
        String accountName = LoginService.getInstance().getAccountName();
        String uid = UserInfoHelper.getUserId();
        String s = StringUtils.encrypt(verifyCode);
        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().verifyUserPhone(secret,
                authcookie, phoneNumber, areaCode, s, 26, 1, accountName, uid);
        r.setCallback(new VerifyPhoneCallback(this, callback));
        PassportSdk.getCoreApi().execute(r);
    }

    public String getVerifyKey() {
        return verifyKey;
    }

    /**
     * Empty input becomes "".
     */
    public void setVerifyKey(String verifyKey) {
        if (StringUtils.isEmpty(verifyKey)) {
            verifyKey = "";
        }

        this.verifyKey = verifyKey;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void userRegisterConfirm2(String authcookie, String type, LoginCallback callback) {
        String l_Rseat = LoginSession.getInstance().getPageSource();
        // Falls back to "preg" when the session has no page source.
        l_Rseat = StringUtils.isEmpty(l_Rseat) ? "preg" : l_Rseat;

        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().userRegisterConfirm(1, "1.0", authcookie, type);
        r.setCallback(new RegConfirmCallback(this, callback, l_Rseat));
        PassportSdk.getCoreApi().execute(r);
    }

    /**
     * Two separate requests: a logged-in session builds a cached mobile-token request, and
     * otherwise the device-verify endpoint is used with fixed app and sequence values.
     */
    public void verifyNewDevice2(String token, String deviceName, String authType, LoginCallback callback) {
        if (LoginSession.getInstance().hasLoggedIn()) {
            MobileTokenLoginRequest r = new MobileTokenLoginRequest();
            HttpRequest<String> request = HttpRequest.create(String.class);
            // The same MobileTokenLoginRequest builds the URL and parses the body, so its URL and
            // parser stay consistent.
            request.setUrl(r.buildUrl(token, deviceName, authType));
            request.setParser(r);
            request.enableCache();
            request.setCallback(new ProcessCallback(this, callback));
            PassportSdk.getCoreApi().execute(request);
        } else {
            // The encrypted user token is sent only when SMS is enabled, otherwise "".
            String verifyRequestId = LoginSession.getInstance().isSmsEnabled() ? StringUtils.encrypt(LoginSession.getInstance().getUserToken()) : "";

            String loginMode = "userinfo";
            String min = "1";
            String device = StringUtils.getDeviceInfo(PassportSdk.getContext());
            // A null device info string is sent as "".
            String deviceTmp = device == null ? "" : device;
            String secure_v = "1";

            IPassportApi passportApi = PassportApi.getPassportApi2();
            String appId = "18";
            String callSequence = "1";
            HttpRequest<JSONObject> request = passportApi.verifyNewDevice(
                    appId, token, deviceName, authType, callSequence, min, verifyRequestId, loginMode, deviceTmp, secure_v);

            request.setCallback(new NewDeviceLoginCallback(this, callback));
            PassportSdk.getCoreApi().execute(request);
        }
    }

    /**
     * The reply goes to CookieOnlyCallback with this helper.
     */
    public void upgradeAuthCookie(String authcookie) {
        String uid = UserInfoHelper.getUserId();

        HttpRequest<JSONObject> r = PassportApi.getPassportApi2().upgradeAuthcookie(uid, authcookie);
        r.setCallback(new CookieOnlyCallback(this));
        PassportSdk.getCoreApi().execute(r);
    }

    /**
     * Static, so it holds no helper reference and reaches shared state through
     * LoginHelper.getInstance.
     */
    public static class AccountUpdateCallback implements HttpCallback<JSONObject> {
        private LoginCallback listener;

        public AccountUpdateCallback(LoginCallback callback) {
            listener = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            String code = data.optString("code");
            // Only this code counts as success: a non-empty returned authcookie replaces the
            // stored account name before onSuccess.
            if ("A00000".equals(code)) {
                JSONObject data1 = data.optJSONObject("data");
                if (data1 != null) {
                    String authcookie = data1.optString("authcookie");
                    if (!TextUtils.isEmpty(authcookie)) {
                        LoginService.getInstance().setAccountName(authcookie);
                    }
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            } else if ("P00223".equals(code)) {
                // The session id becomes the pending account, and the nested auth info is stored
                // as both verify key and session auth info before the caller's onError, so the
                // caller can read them at once.
                JSONObject datachild = data.optJSONObject("data");
                if (datachild != null) {
                    String verify_key = datachild.optString("session_id");
                    LoginHelper.getInstance().setPendingAccount(verify_key);

                    JSONObject token = datachild.optJSONObject("data");
                    if (token != null) {
                        AuthInfo2 authInfo = new AuthInfo2();
                        authInfo.setLevel(token.optInt("level"));
                        authInfo.setToken(token.optString("token"));
                        authInfo.setAuthType(token.optInt("auth_type"));
                        LoginHelper.getInstance().setVerifyKey(authInfo.getToken());
                        LoginSession.getInstance().setAuthInfo(authInfo);
                    }
                }
                if (listener != null) {
                    listener.onError(code, data.optString("msg"));
                }
            } else if (listener != null) {
                listener.onError(code, data.optString("msg"));
            }
        }

        @Override
        public void onError(Object msg) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * An inner class, not static, so onError can call the helper's notifyComplete.
     */
    private class KeystoreConfirmCallback implements HttpCallback<JSONObject> {
        LoginCallback listener;
        String actionTag;
        String pageName;

        KeystoreConfirmCallback(LoginCallback callback, String actionTag, String pageName) {
            this.listener = callback;
            this.actionTag = actionTag;
            this.pageName = pageName;
        }

        @Override
        public void onSuccess(JSONObject data) {
            String code = data.optString("code");
            String msg = data.optString("msg");
            // Status is recorded for every server reply before the code is checked.
            PingbackInfo.getInstance().recordStatus(code, msg, pageName);

            if ("A00000".equals(code)) {
                PingbackSender.sendVerifySuccess("");
                JSONObject datachild = data.optJSONObject("data");
                if (datachild != null) {
                    // On success with a data object, the authcookie is passed on with the action
                    // tag and listener, and the method returns so the listener is not also given
                    // onError.
                    String cookie = datachild.optString("authcookie");
                    PassportSdk.sendRequest(cookie, true, actionTag, listener);
                    return;
                }
            } else {
                PingbackSender.sendVerifyFailed("", code, msg);
            }
            // Reached for error codes and for a success code that has no data object; both report
            // onError with the server's code.
            if (listener != null) {
                listener.onError(code, msg);
            }
        }

        @Override
        public void onError(Object e) {
            PingbackErrorReporter.reportErrorWithPage("", e, pageName);
            notifyComplete(listener);
        }
    }

    /**
     * The listener that the fingerprint login reports its end to, through the session's result listener.
     */
    public void setResultListener(final LoginCallback listener) {
        // The wrapper calls listener without a null check, so listener must be non-null.
        LoginSession.getInstance().setLoginErrorListener(new LoginSession.LoginErrorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                listener.onError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                // The result string is dropped; the listener only learns of success.
                listener.onSuccess();
            }
        });
    }
}
