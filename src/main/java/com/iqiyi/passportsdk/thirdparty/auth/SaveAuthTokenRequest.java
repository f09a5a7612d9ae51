/*
 * Sends the token from a third-party sign-in to the save-auth-token endpoint and turns the reply
 * into session state. buildParams assembles the parameter map for the fixed URL from buildUrl.
 * parseJson reports code and msg through PingbackInfo, then acts per code on the LoginSession
 * singleton. The returned LoginResponse carries only code and msg; account details reach callers
 * only through the session.
 */
package com.iqiyi.passportsdk.thirdparty.auth;

import android.text.TextUtils;

import app.passport.settings.FingerprintHelper;
import app.passport.settings.PingbackInfo;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import passport.api.BaseResponseParser;
import passport.api.RequestParamsBuilder;
import passport.api2.PassportSdk;

/**
 * 第三方登录
 */
public class SaveAuthTokenRequest extends BaseResponseParser<UserInfo.LoginResponse> {
    @Override
    public UserInfo.LoginResponse parseJson(JSONObject json) {
        UserInfo.LoginResponse res = new UserInfo.LoginResponse();
        String code = getStringOrEmpty(json, "code");
        String msg = getStringOrEmpty(json, "msg");
        res.code = code;
        // The server message is kept in the email field of the returned object.
        res.email = msg;
        // Recorded before the switch, so every reply, successful or not, is reported under the
        // "save_auth_token" tag.
        PingbackInfo.getInstance().recordStatus(code, msg, "save_auth_token");
        JSONObject dataObject = getChildObject(json, "data");

        switch (code) {
            case "A00000":
                JSONObject userInfoObject = getChildObject(dataObject, "userinfo");
                JSONObject guidObject = getChildObject(dataObject, "guid");
                // A second object is built so that only it, with uid, authcookie and guid fields,
                // reaches the session, while res stays limited to code and message.
                UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
                loginResponse.setUid(getStringOrEmpty(userInfoObject, "uid"));
                loginResponse.cookieQencry = getStringOrEmpty(dataObject, "authcookie");
                loginResponse.uname = getStringOrEmpty(userInfoObject, "uname");
                loginResponse.avatar = getStringOrEmpty(userInfoObject, "phone");
                if (guidObject != null) {
                    loginResponse.province = getStringOrEmpty(guidObject, "privilege_content");
                    loginResponse.city = getStringOrEmpty(guidObject, "choose_content");
                    loginResponse.profession = getStringOrEmpty(guidObject, "accept_notice");
                    loginResponse.education = getStringOrEmpty(guidObject, "bind_type");
                }
                LoginSession.getInstance().setLoginResponse(loginResponse);
                break;
            // "P00801" and "P00803" both store the data token through setAuthToken(..., true);
            // "P00801" also saves phone and area_code, "P00803" saves email as the server scene.
            case "P00801":
                if (dataObject != null) {
                    LoginSession.getInstance().setAuthToken(getString(dataObject, "token", ""), true);
                    LoginSession.getInstance().setNickname(getString(dataObject, "phone", ""));
                    LoginSession.getInstance().setUserId(getString(dataObject, "area_code", ""));
                }
                break;
            case "P00803":
                if (dataObject != null) {
                    LoginSession.getInstance().setAuthToken(getString(dataObject, "token", ""), true);
                    LoginSession.getInstance().setServerScene(getString(dataObject, "email", ""));
                }
                break;
            // "P00807" keeps the token as a user token and "P01118" as a guest id; each P-code
            // branch does nothing when "data" is absent.
            case "P00807":
                if (dataObject != null) {
                    LoginSession.getInstance().setUserToken(getString(dataObject, "token", ""));
                }
                break;
            case "P01118":
                if (dataObject != null) {
                    LoginSession.getInstance().setGuestId(getString(dataObject, "token", ""));
                }
                break;
            default:
        }

        return res;
    }

    public String buildUrl() {
        return "https://account.host.example/apis/thirdparty/save_auth_token.action";
    }

    /**
     * icon is added only when non-empty, while ouid, ouname, atoken and expire are put as given,
     * null included; for example source 5 is stored as "5". putCommonParams runs last, after the
     * request-specific entries.
     */
    public Map<String, String> buildParams(int source, String ouid, String ouname, String atoken, String expire, String icon) {
        Map<String, String> params = new HashMap<>();
        params.put("source", "" + source);
        params.put("ouid", ouid);
        params.put("atoken", atoken);
        params.put("ouname", ouname);
        params.put("expire", expire);
        params.put("verifyPhone", "1");
        params.put("is_reg_confirm", "1");
        params.put("union_app", PassportSdk.getEventApi().getUnionApp());
        if (!TextUtils.isEmpty(icon)) params.put("icon", icon);
        params.put("envinfo", FingerprintHelper.getFallbackFingerprint());
        RequestParamsBuilder.putCommonParams(params);
        return params;
    }
}
