/*
 * Builds an unsigned query URL from a client id and access token for an external account service,
 * and pulls "openId" from its reply. parseJson returns null unless "code" is exactly 0 (a missing
 * code defaults to -1) and "data" is present.
 */
package com.iqiyi.passportsdk.thirdparty.auth;

import org.json.JSONObject;

import passport.api.BaseResponseParser;

public class XiaomiOpenIdRequest extends BaseResponseParser<String> {
    public String buildUrl(String appId, String atoken) {
        StringBuilder sb = new StringBuilder("https://open.account.xiaomi.com/user/openidV2");
        sb.append("?");
        sb.append("agenttype=21");
        sb.append("&");
        sb.append("clientId=").append(appId);
        sb.append("&");
        // The token is appended without URL encoding.
        sb.append("token=").append(atoken);
        return sb.toString();
    }

    @Override
    public String parseJson(JSONObject json) {
        long code = getLong(json, "code", -1L);
        if (code != 0L) {
            return null;
        }
        JSONObject dataObject = getChildObject(json, "data");
        return dataObject != null ? getString(dataObject, "openId", null) : null;
    }
}
