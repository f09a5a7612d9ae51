/*
 * Starts three passport requests and returns the URL of each. Each method builds the URL and
 * parser from a request object, fills in an HttpRequest and hands it to
 * PassportSdk.getCoreApi().execute. The callback object then handles the response. The two login
 * methods also set LoginSession's login page and action name before sending.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.auth.PaByAuthCookieRequest;
import com.iqiyi.passportsdk.thirdparty.auth.WeixinCallbackRequest;
import com.iqiyi.passportsdk.thirdparty.auth.XmSsoLoginRequest;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.lib.core.api.util.LoginTracker;
import app.passport.settings.PingbackSender;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

public class ThirdpartyLoginHelper {

    public static String startWeixinLogin(String pageKey, ThirdpartyLoginListener callback) {
        WeixinCallbackRequest request = new WeixinCallbackRequest();
        String url = request.buildUrl();
        // The action name goes in through setSmsCode, and the login page is set to pwechat. The
        // tracker begins with the same pair, and the callback later records the response code
        // against it.
        LoginSession.getInstance().setSmsCode("weixin_callback.action");
        LoginSession.getInstance().setLoginPage("pwechat");
        LoginTracker loginState = LoginTracker.getInstance();
        loginState.begin("pwechat", "weixin_callback.action");
        PingbackSender.sendVerifyBegin("");

        HttpRequest<UserInfo.LoginResponse> httpRequest = HttpRequest.create(UserInfo.LoginResponse.class);
        httpRequest.setUrl(url);
        // Only this request sets method 1 and form params, built from pageKey.
        httpRequest.setMethod(1);
        httpRequest.setParams(request.buildParams(pageKey));
        httpRequest.setParser(request);
        // This request and startAuthWithCallback allow one retry; startXiaomiLogin sets no retry
        // count.
        httpRequest.setRetryCount(1);
        httpRequest.enableCache();
        // The callback keeps pageKey and the listener so it can send this same request again when
        // the code is P01119.
        httpRequest.setCallback(new WeixinLoginCallback(loginState, pageKey, callback));
        PassportSdk.getCoreApi().execute(httpRequest);
        return url;
    }

    public static String startXiaomiLogin(String credential, String account, ThirdpartyLoginListener callback) {
        XmSsoLoginRequest request = new XmSsoLoginRequest();
        // The credential and account go into the URL, and the callback keeps them so it can send
        // the same request again on P01119.
        String url = request.buildUrl(credential, account);
        LoginSession.getInstance().setLoginPage("pxiaomi");
        LoginSession.getInstance().setSmsCode("xm_sso.action");
        HttpRequest<UserInfo.LoginResponse> httpRequest = HttpRequest.create(UserInfo.LoginResponse.class);
        httpRequest.setUrl(url);
        httpRequest.setParser(request);
        httpRequest.enableCache();
        httpRequest.setCallback(new XiaomiLoginCallback(credential, account, callback));
        PassportSdk.getCoreApi().execute(httpRequest);
        return url;
    }

    /**
     * Unlike the two logins, this sets no session fields and passes the caller's callback straight
     * through, with the response parsed as a JSONObject.
     */
    public static String startAuthWithCallback(HttpCallback<JSONObject> callback) {
        PaByAuthCookieRequest request = new PaByAuthCookieRequest();
        String url = request.buildUrl();

        HttpRequest<JSONObject> httpRequest = HttpRequest.create(JSONObject.class);
        httpRequest.setUrl(url);
        httpRequest.setParser(request);
        httpRequest.setRetryCount(1);
        httpRequest.enableCache();
        httpRequest.setCallback(callback);
        PassportSdk.getCoreApi().execute(httpRequest);

        return url;
    }

}
