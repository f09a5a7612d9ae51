/*
 * Starts third-party and mobile-token logins and turns server codes into listener calls.
 * saveAuthToken posts the token with SaveAuthTokenCallback, whose reply, like the web view's login
 * reply, goes to dispatchLoginResult; a success code there requests user info, finished by
 * UserInfoUpdateCallback. loginByMobileToken asks for an auth cookie and lets SilentLoginCallback
 * bind it through bindThirdparty. Both flows depend on the shared LoginSession singleton, which
 * saveAuthToken fills with the action and page names before sending.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.auth.SaveAuthTokenRequest;

import passport.module.PassportApi;
import passport.http.HttpCallback;
import passport.http.HttpRequest;
import auth.util.StringUtils;
import passport.api2.PassportSdk;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.PingbackSender;

import org.json.JSONObject;

public class ThirdpartyLoginUtils {
    public static void saveAuthToken(int type, String accessToken, String openId, String nickname, String photoUrl, String expireTime, ThirdpartyLoginListener callback) {
        // The listener hears onLoginStart before any session state changes, and again on each
        // P01119 resend from SaveAuthTokenCallback.
        callback.onLoginStart();
        String loginType = StringUtils.getPlatformPrefix(type);
        // The action name goes into the session's smsCode slot, just as the web view client stores
        // the callback URL there.
        LoginSession.getInstance().setSmsCode("save_auth_token.action");
        LoginSession.getInstance().setLoginPage(loginType);
        SaveAuthTokenRequest request = new SaveAuthTokenRequest();
        HttpRequest httpRequest = HttpRequest.create(UserInfo.LoginResponse.class);
        httpRequest.setUrl(request.buildUrl());
        httpRequest.setMethod(1);
        httpRequest.setParams(request.buildParams(type, accessToken, openId, nickname, photoUrl, expireTime));
        // The same request object builds the URL and parameters and also parses the reply into a
        // LoginResponse.
        httpRequest.setParser(request);
        httpRequest.setRetryCount(1);
        httpRequest.enableCache();
        httpRequest.setCallback(new SaveAuthTokenCallback(type, accessToken, openId, nickname, photoUrl, expireTime, callback));
        PassportSdk.getCoreApi().execute(httpRequest);
    }

    public static void dispatchLoginResult(String smsCode, int type, String code, String msg, ThirdpartyLoginListener callback) {
        String loginPage = StringUtils.getPlatformPrefix(type);
        // Each code maps to exactly one listener call; codes not listed send a login-failed
        // pingback and call onFailure. code must not be null, since a switch on a null String
        // throws NullPointerException.
        switch (code) {
            case "A00000":
                // A00000 continues with a user-info request, and the listener's final result
                // arrives later through UserInfoUpdateCallback.
                loginWithToken(loginPage, callback);
                return;
            case "P00182":
            case "P00180":
                // P00182 and P00180 send the same login-failed pingback as the default case but
                // call onRetryableFailure instead of onFailure.
                PingbackSender.sendLoginFailed("");
                callback.onRetryableFailure(code, msg);
                return;
            case "P00801":
                // P00801 stores msg as the third-party token value in the session before asking
                // the listener for a binding.
                LoginSession.getInstance().setThirdPartyTokenValue(msg);
                callback.onBindRequired();
                return;
            case "P00803":
                callback.onBlocked();
                return;
            case "P00807":
                callback.onDeviceLimit();
                return;
            case "P00908":
                callback.onNotice(msg);
                return;
            case "P01118":
                callback.onNeedVerify(code, msg);
                return;
            default:
                PingbackSender.sendLoginFailed("");
                callback.onFailure(code, msg);
                return;
        }
    }

    public static void loginByMobileToken(String token, HttpCallback callback) {
        HttpRequest<JSONObject> request;
        String appId = PassportSdk.getEventApi().getAppId();
        // Auth type 1 uses the endpoint without a carrier name; both variants pass the account
        // name, the fallback fingerprint and the flag "1".
        if (LoginSession.getInstance().getAuthType() == 1) {
            request = PassportApi.getPassportApi2().getAuthcookieByMobileToken(token, LoginService.getInstance().getAccountName(), FingerprintHelper.getFallbackFingerprint(), "1");
        } else {
            // Other auth types name the carrier: 2 is CUCC, anything else CTCC.
            request = PassportApi.getPassportApi2().getAuthcookieByMobileTokenNew(token, LoginSession.getInstance().getAuthType() == 2 ? "CUCC" : "CTCC", LoginService.getInstance().getAccountName(), FingerprintHelper.getFallbackFingerprint(), "1");
        }
        // The app id read above travels with the callback so a successful reply can bind with it.
        request.setCallback(new SilentLoginCallback(appId, callback));
        PassportSdk.getCoreApi().execute(request);
    }

    private static void loginWithToken(String authCookie, ThirdpartyLoginListener callback) {
        // Sends the stored login response's cookieQencry with the value passed in;
        // UserInfoUpdateCallback merges profile fields and reports to the listener.
        PassportSdk.sendRequest(LoginSession.getInstance().getLoginResponse().cookieQencry, true, authCookie, new UserInfoUpdateCallback(callback));
    }

    static void bindThirdparty(String authCookie, String appId, HttpCallback callback) {
        // NullResultCallback reduces the result to onSuccess(null) or onError(null) on the
        // callback given to loginByMobileToken.
        PassportSdk.sendRequest(authCookie, true, appId, new NullResultCallback(callback));
    }
}
