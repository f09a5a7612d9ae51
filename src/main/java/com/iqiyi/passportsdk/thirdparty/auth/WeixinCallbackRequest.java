/*
 * Exchanges an authorization code from an external app sign-in for an account session. buildParams
 * puts the code with fixed type, isapp, verifyPhone and is_reg_confirm values, the device
 * fingerprint and the union-app value, then the common parameters; buildUrl gives the fixed
 * endpoint. parseJson returns an object holding only code and msg. For "A00000" it builds a fuller
 * LoginResponse, including VIP details, and stores it in LoginSession, and the P-prefixed codes
 * save tokens into the session for later steps.
 */
package com.iqiyi.passportsdk.thirdparty.auth;

import app.passport.settings.FingerprintHelper;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import passport.api.BaseResponseParser;
import passport.api.RequestParamsBuilder;
import passport.api2.PassportSdk;

/**
 * 微信登录回调
 */
public class WeixinCallbackRequest extends BaseResponseParser<UserInfo.LoginResponse> {
    @Override
    public UserInfo.LoginResponse parseJson(JSONObject json) {
        UserInfo.LoginResponse res = new UserInfo.LoginResponse();
        // A null body still gives a non-null response object, with no code or message set.
        if (json == null) return res;
        String code = getStringOrEmpty(json, "code");
        String msg = getStringOrEmpty(json, "msg");
        res.code = code;
        // The server message travels in the email field, as in the other login parsers.
        res.email = msg;

        JSONObject dataObject = getChildObject(json, "data");
        switch (code) {
            case "A00000":
                UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
                // Account fields are read straight from "data" here, not from a "userinfo" child
                // as in the other requests.
                loginResponse.setUid(getStringOrEmpty(dataObject, "uid"));
                loginResponse.uname = getStringOrEmpty(dataObject, "uname");
                loginResponse.cookieQencry = getStringOrEmpty(dataObject, "cookie_qencry");
                loginResponse.nickname = getStringOrEmpty(dataObject, "login_state");
                loginResponse.gender = getStringOrEmpty(dataObject, "icon");
                loginResponse.accountType = getStringOrEmpty(dataObject, "accountType");
                // region is set only when "data" exists and has an "email" key; otherwise it keeps
                // its default.
                if (dataObject != null && dataObject.has("email")) {
                    loginResponse.region = getStringOrEmpty(dataObject, "email");
                }
                // A Vip object is always attached; without the VIP info child it stays at its
                // default values.
                UserInfo.Vip vipBase = new UserInfo.Vip();
                JSONObject qiyiVipInfoObject = getChildObject(dataObject, "qiyi_vip_info");
                if (qiyiVipInfoObject != null) {
                    vipBase.level = getStringOrEmpty(qiyiVipInfoObject, "level");
                    vipBase.status = getStringOrEmpty(qiyiVipInfoObject, "status");
                    vipBase.payType = getStringOrEmpty(qiyiVipInfoObject, "pay_type");
                    vipBase.name = getString(qiyiVipInfoObject, "name", "");
                    vipBase.vType = getStringOrEmpty(qiyiVipInfoObject, "v_type");
                    vipBase.type = getStringOrEmpty(qiyiVipInfoObject, "type");
                    vipBase.deadline = getString(qiyiVipInfoObject, "deadline", "");
                    // The "surplus" key fills the subtitle field.
                    vipBase.subtitle = getString(qiyiVipInfoObject, "surplus", "");
                    vipBase.channel = getString(qiyiVipInfoObject, "channel", "");
                    vipBase.autoRenew = getString(qiyiVipInfoObject, "autoRenew", "");
                }
                loginResponse.vip = vipBase;
                JSONObject guidObject = getChildObject(dataObject, "guid");
                loginResponse.education = getStringOrEmpty(guidObject, "bind_type");
                loginResponse.province = getStringOrEmpty(guidObject, "privilege_content");
                loginResponse.profession = getStringOrEmpty(guidObject, "accept_notice");
                loginResponse.city = getStringOrEmpty(guidObject, "choose_content");
                LoginSession.getInstance().setLoginResponse(loginResponse);
                break;
            // The P-code branches write the same session values as SaveAuthTokenRequest: auth
            // token with phone and area code, auth token with server scene, user token, or guest
            // id, and only when "data" is present.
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
        return "https://account.host.example/apis/thirdparty/weixin_callback.action";
    }

    /**
     * The caller's code goes in unchanged; putCommonParams is called after all request-specific
     * entries.
     */
    public Map<String, String> buildParams(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "29");
        params.put("isapp", "1");
        params.put("verifyPhone", "1");
        params.put("code", code);
        params.put("envinfo", FingerprintHelper.getFallbackFingerprint());
        params.put("union_app", PassportSdk.getEventApi().getUnionApp());
        params.put("is_reg_confirm", "1");
        RequestParamsBuilder.putCommonParams(params);
        return params;
    }
}
