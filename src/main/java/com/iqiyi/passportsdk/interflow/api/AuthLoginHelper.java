/*
 * Starts a silent login from an opt key: it marks the login as coming from auth, sends an
 * opt_login request through the SDK service with a LoginResponseParser, and passes the reply to
 * OptLoginCallback, which reports back to the caller's LoginCallback.
 */
package com.iqiyi.passportsdk.interflow.api;

import account.helper.LoginCallback;
import app.passport.settings.LoginPrefs;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.iface.parser.LoginResponseParser;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

public class AuthLoginHelper {

    /**
     * 通过Opt_key进行静默登陆操作
     * @param callback             登陆回调
     */
    public static void loginWithOptKey(String optKey,LoginCallback callback){
        LoginPrefs.setIntentToLogin("login_last_by_auth");
        String appVersion = StringUtils.getAppVersion(PassportSdk.getContext());
        // A null app version is sent as an empty string, so the request never gets null for
        // appVersion.
        if (appVersion == null) {
            appVersion = "";
        }

        HttpRequest<UserInfo.LoginResponse> request = PassportSdk.getService(IInterflowApi.class)
                .opt_login(optKey, "userinfo", appVersion, "1");
        LoginResponseParser policy = new LoginResponseParser(3);
        request.setParser(policy);

        HttpCallback<UserInfo.LoginResponse> httpCallback = new OptLoginCallback(callback);
        request.setCallback(httpCallback);

        PassportSdk.getCoreApi().execute(request);
    }
}
