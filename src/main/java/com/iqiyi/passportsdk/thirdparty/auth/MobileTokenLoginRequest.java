/*
 * Builds a signed phone token-login URL and parses the server's reply. buildUrl fixes requestType,
 * serviceId and new_device_login, and appends the session's user token, URL-encoded, only when
 * LoginSession reports isSmsEnabled. parseJson returns just the raw "code" string. For "A00000" it
 * also fills a LoginResponse from the "userinfo", "guidResult" and "cookie_qencry" children of
 * "data" and stores it in the shared LoginSession, so callers read account details from the
 * session rather than from the return value.
 */
package com.iqiyi.passportsdk.thirdparty.auth;

import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api.BaseResponseParser;
import passport.api.RequestParamsBuilder;

/**
 * 获取 uid cookieQencry
 */
public class MobileTokenLoginRequest extends BaseResponseParser<String> {
    /**
     * areaCode, mobile and authCode are appended without encoding, unlike the token, so callers
     * must pass values already fit for a query string; signUrl is applied to the finished string,
     * after the optional token.
     */
    public String buildUrl(String areaCode, String mobile, String authCode) {
        StringBuilder sb = new StringBuilder("https://account.host.example/apis/phone/mobile_thirdparty_token_login.action");
        sb.append("?");
        sb.append("requestType=").append("18");
        sb.append("&");
        sb.append("area_code=").append(areaCode);
        sb.append("&");
        sb.append("cellphoneNumber=").append(mobile);
        sb.append("&");
        sb.append("authCode=").append(authCode);
        sb.append("&");
        sb.append("serviceId=").append("1");
        sb.append("&");
        sb.append("new_device_login=").append("1");
        if (LoginSession.getInstance().isSmsEnabled()) {
            sb.append("&");
            sb.append("token=").append(StringUtils.encodeUrl(LoginSession.getInstance().getUserToken()));
        }
        return RequestParamsBuilder.signUrl(sb.toString());
    }

    @Override
    public String parseJson(JSONObject json) {
        // A null body yields null instead of a code, so callers must tell a missing reply apart
        // from an error code.
        if (json == null) return null;
        UserInfo.LoginResponse res = new UserInfo.LoginResponse();
        String code = getStringOrEmpty(json, "code");
        JSONObject dataObject = getChildObject(json, "data");
        res.registerTime = getIntOrZero(dataObject, "imgtype");
        if ("A00000".equals(code)) {
            JSONObject userInfoObject = getChildObject(dataObject, "userinfo");
            JSONObject guidObject = getChildObject(dataObject, "guidResult");
            JSONObject cookieJsonObject = getChildObject(dataObject, "cookie_qencry");
            res.setUid(getStringOrEmpty(userInfoObject, "uid"));
            res.authCookie = getStringOrEmpty(cookieJsonObject, "value");
            res.uname = getStringOrEmpty(userInfoObject, "nickname");
            res.avatar = getStringOrEmpty(userInfoObject, "phoneno");
            // The four guid fields are copied only when "guidResult" exists; otherwise they keep
            // the LoginResponse defaults.
            if (guidObject != null) {
                res.province = getStringOrEmpty(guidObject, "privilege_content");
                res.city = getStringOrEmpty(guidObject, "choose_content");
                res.profession = getStringOrEmpty(guidObject, "accept_notice");
                res.education = getStringOrEmpty(guidObject, "bind_type");
            }
            LoginSession.getInstance().setLoginResponse(res);
        }

        return code;
    }
}
