package com.iqiyi.passportsdk.bean;

import org.json.JSONObject;

/**
 * The server's answer to opening the verify center for a phone: its code and message and the two
 * keys the next verify step sends back, the usual one and the one for an alternate login
 * (auth type 2 with sub type 3).
 */
public class VerifyCenterInitResult {
    public String code;
    public String msg;
    public String defaultKey;
    public String altKey;

    /** Reads code and msg, and the keys from "data" ("token" and "secure_token"); missing ones stay empty. */
    public static VerifyCenterInitResult parse(JSONObject json) {
        VerifyCenterInitResult result = new VerifyCenterInitResult();
        result.code = json.optString("code");
        result.msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            result.defaultKey = data.optString("token");
            result.altKey = data.optString("secure_token");
        }
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return msg;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public String getAltKey() {
        return altKey;
    }
}
