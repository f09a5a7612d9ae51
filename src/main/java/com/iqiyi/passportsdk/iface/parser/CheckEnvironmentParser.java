package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.bean.AuthInfo2;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

/**
 * Reads the environment-check reply: code and msg, and from data the check the account needs
 * (level, auth_type, sub_type, check_type, state_code), the token of the next step and the
 * phone it goes to.
 */
public class CheckEnvironmentParser extends BaseResponseParser<AuthInfo2> {

    @Override
    public AuthInfo2 parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AuthInfo2 info = new AuthInfo2();
        info.code = getStringOrEmpty(json, "code");
        info.message = getStringOrEmpty(json, "msg");
        JSONObject data = getChildObject(json, "data");
        if (data != null) {
            info.level = getIntOrZero(data, "level");
            info.authType = getIntOrZero(data, "auth_type");
            info.subType = getIntOrZero(data, "sub_type");
            info.checkType = getIntOrZero(data, "check_type");
            info.stateCode = getIntOrZero(data, "state_code");
            info.token = getStringOrEmpty(data, "token");
            info.phone = getStringOrEmpty(data, "phone");
        }
        return info;
    }
}
