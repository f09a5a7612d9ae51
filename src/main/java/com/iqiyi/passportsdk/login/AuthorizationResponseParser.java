/*
 * Converts a JSON response into an AuthorizationResult. The code and msg fields are always copied.
 * Device details are read only when the code is A00000 and a data object exists, so any other
 * response yields a result whose detail fields keep their defaults: 0 for ints and null for
 * strings.
 */
package com.iqiyi.passportsdk.login;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

public class AuthorizationResponseParser extends BaseResponseParser<AuthorizationResponseParser.AuthorizationResult> {

    /**
     * This is an inner, non-static class, so each instance needs an enclosing parser; parseJson
     * supplies it implicitly.
     */
    public class AuthorizationResult {
        public int agentType;
        public String city;
        String code;
        public String deviceName;
        int codeType;
        public int agentGroup;
        String deviceId;
        String message;

        public AuthorizationResult() {
        }
    }

    @Override
    public AuthorizationResult parseJson(JSONObject json) {
        String code = getStringOrEmpty(json, "code");
        String msg = getStringOrEmpty(json, "msg");
        AuthorizationResult ar = new AuthorizationResult();
        ar.code = code;
        ar.message = msg;
        // A failure code skips the data block entirely. AuthorizationInfoCallback relies on this
        // code to choose between success, message-only success and failure.
        if ("A00000".equals(code)) {
            JSONObject data = getChildObject(json, "data");
            if (data != null) {
                ar.agentGroup = getIntOrZero(data, "agent_group");
                ar.deviceName = getStringOrEmpty(data, "device_name");
                ar.deviceId = getStringOrEmpty(data, "device_id");
                // JSON keys are case-sensitive, so this key must stay spelled exactly as written,
                // with its capital C.
                ar.codeType = getIntOrZero(data, "Code_type");
                ar.agentType = getIntOrZero(data, "agent_type");
                ar.city = getStringOrEmpty(data, "city");
            }
        }
        return ar;
    }
}
