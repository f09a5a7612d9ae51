/*
 * Parses the third-party login response and routes its contents into the LoginSession singleton
 * according to the response code. Only code and msg reach the caller. Every other value is written
 * into LoginSession as a side effect: the full profile on success, or a token plus extra fields
 * for the recognised P-codes. Callers must therefore read LoginSession after the call to get
 * anything beyond code and msg.
 */
package com.iqiyi.passportsdk.thirdparty.parser;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import passport.api.BaseResponseParser;
import auth.util.LogBuffer;

public class SnsLoginParser extends BaseResponseParser<UserInfo.LoginResponse> {
    @Override
    public UserInfo.LoginResponse parseJson(JSONObject jobject) {
        return null;
    }

    public UserInfo.LoginResponse parseLoginResponse(String userResult) {
        // The returned object only ever gets code and msg. It is returned even for null input or a
        // JSON error, with its fields left as the constructor sets them.
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        if (userResult == null) {
            return loginResponse;
        }
        try {
            // Collects the parsed profile on success; it is passed to LoginSession and is not the
            // object returned.
            UserInfo.LoginResponse requestResponse = new UserInfo.LoginResponse();
            JSONObject jsonObject = new JSONObject(userResult);
            String responseCode = this.getStringOrEmpty(jsonObject, "code");
            String msg = this.getStringOrEmpty(jsonObject, "msg");
            loginResponse.code = responseCode;
            loginResponse.msg = msg;
            JSONObject data = this.getChildObject(jsonObject, "data");
            // Two-step dispatch: the string switch maps each known code to 0–4, and c stays -1 for
            // any other code. For such codes no arm of the second switch runs and only code and
            // msg are reported. Example: "P00807" gives 3, which stores only the token.
            byte c = -1;
            switch (responseCode) {
                case "A00000":
                    c = 0;
                    break;
                case "P00801":
                    c = 1;
                    break;
                case "P00803":
                    c = 2;
                    break;
                case "P00807":
                    c = 3;
                    break;
                case "P01118":
                    c = 4;
                    break;
            }
            switch (c) {
                case 0:
                    // Success reads the cookie, profile and guid objects from data. The four guid
                    // fields are filled only when guidResult is present and otherwise keep their
                    // defaults.
                    JSONObject cookieObject = this.getChildObject(data, "cookie_qencry");
                    JSONObject userInfo = this.getChildObject(data, "userinfo");
                    JSONObject guidObject = this.getChildObject(data, "guidResult");
                    requestResponse.setUid(this.getStringOrEmpty(userInfo, "uid"));
                    requestResponse.cookieQencry = this.getStringOrEmpty(cookieObject, "value");
                    requestResponse.nickname = this.getStringOrEmpty(userInfo, "nickname");
                    requestResponse.phone = this.getStringOrEmpty(userInfo, "phoneno");
                    if (guidObject != null) {
                        requestResponse.privilegeContent = this.getStringOrEmpty(guidObject, "privilege_content");
                        requestResponse.chooseContent = this.getStringOrEmpty(guidObject, "choose_content");
                        requestResponse.acceptNotice = this.getStringOrEmpty(guidObject, "accept_notice");
                        requestResponse.bindType = this.getStringOrEmpty(guidObject, "bind_type");
                    }
                    LoginSession.getInstance().setLoginResponse(requestResponse);
                    break;
                case 1:
                    // Codes 1 to 4 each touch the session only when data is present. A missing key
                    // becomes an empty string through the default argument of getString.
                    if (data != null) {
                        LoginSession.getInstance().setAuthToken(this.getString(data, "token", ""), true);
                        LoginSession.getInstance().setNickname(this.getString(data, "phone", ""));
                        LoginSession.getInstance().setUserId(this.getString(data, "area_code", ""));
                    }
                    break;
                case 2:
                    if (data != null) {
                        LoginSession.getInstance().setAuthToken(this.getString(data, "token", ""), true);
                        LoginSession.getInstance().setServerScene(this.getString(data, "email", ""));
                    }
                    break;
                // P00807 stores the token as the user token and P01118 stores it as the guest id.
                // Codes 1 and 2 instead store it as the auth token with the flag true.
                case 3:
                    if (data != null) {
                        LoginSession.getInstance().setUserToken(this.getString(data, "token", ""));
                    }
                    break;
                case 4:
                    if (data != null) {
                        LoginSession.getInstance().setGuestId(this.getString(data, "token", ""));
                    }
                    break;
            }
        } catch (JSONException e) {
            // Parse errors are only logged. The caller still gets the response with whatever code
            // and msg were set before the failure.
            LogBuffer.logInfo("SNSLoginParser---->", e.getMessage());
        }
        return loginResponse;
    }

}
