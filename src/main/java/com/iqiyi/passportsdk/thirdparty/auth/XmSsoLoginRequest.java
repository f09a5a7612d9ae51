/*
 * Logs in with an open ID and access token through a signed SSO URL and records the outcome in
 * LoginSession. buildUrl URL-encodes both values and adds fixed verifyPhone and is_reg_confirm
 * flags before signing. parseJson returns only code and msg. On "A00000" it stores a LoginResponse
 * that holds only the authcookie; the P-prefixed codes save tokens the same way as the other
 * request classes.
 */
package com.iqiyi.passportsdk.thirdparty.auth;

import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import passport.api.BaseResponseParser;
import passport.api.RequestParamsBuilder;

/**
 * xm_sso 第三方登录，使用 openid 和 access_token
 */
public class XmSsoLoginRequest extends BaseResponseParser<UserInfo.LoginResponse> {
    public String buildUrl(String openId, String atoken) {
        StringBuilder sb = new StringBuilder("https://account.host.example/apis/thirdparty/xm_sso.action");
        sb.append("?");
        sb.append("openid=").append(StringUtils.encodeUrl(openId)).append("&");
        sb.append("access_token=").append(StringUtils.encodeUrl(atoken)).append("&");
        sb.append("verifyPhone=1").append("&");
        sb.append("is_reg_confirm=1").append("&");
        return RequestParamsBuilder.signUrl(sb.toString());
    }

    @Override
    public UserInfo.LoginResponse parseJson(JSONObject json) {
        UserInfo.LoginResponse res = new UserInfo.LoginResponse();
        if (json == null) return res;
        // Here code and msg default to null, not empty, so res.code can be null.
        String code = getString(json, "code", null);
        String msg = getString(json, "msg", null);

        res.code = code;
        res.email = msg;
        JSONObject dataObject = getChildObject(json, "data");
        // Switching on a null String would throw NullPointerException, so null is mapped to "",
        // which falls through to default.
        switch (code == null ? "" : code) {
            case "A00000":
                // Only cookieQencry is filled, and it may be null if the key is absent; every
                // other field of the stored response keeps its default.
                String authCookie = getString(dataObject, "authcookie", null);
                UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
                loginResponse.cookieQencry = authCookie;
                LoginSession.getInstance().setLoginResponse(loginResponse);
                break;
            // Each P-code branch does nothing when "data" is missing.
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
}
