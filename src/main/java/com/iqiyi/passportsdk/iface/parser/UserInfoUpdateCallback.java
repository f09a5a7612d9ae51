package com.iqiyi.passportsdk.iface.parser;

import org.json.JSONObject;

import passport.http.ResponseJsonParser;

/**
 * Reads the reply of a profile update as the text its callers compare: "success" for A00000,
 * "P00181#msg" for a rejected text (the part after '#' is shown), the code itself for a nickname
 * in use (P00600), otherwise the server's msg, or the code when msg is empty.
 */
public class UserInfoUpdateCallback implements ResponseJsonParser<String> {

    @Override
    public String parseJson(JSONObject response) {
        if (response == null) {
            return null;
        }
        String code = response.optString("code");
        String msg = response.optString("msg");
        if ("A00000".equals(code)) {
            return "success";
        } else if ("P00181".equals(code)) {
            return code + "#" + msg;
        } else if ("P00600".equals(code) || msg.isEmpty()) {
            return code;
        }
        return msg;
    }
}
