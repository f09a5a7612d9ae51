/*
 * Builds a signed URL whose authcookie parameter is taken from UserInfoHelper.getUserId(), and
 * returns only the "data" child of the reply.
 */
package com.iqiyi.passportsdk.thirdparty.auth;

import passport.api.BaseResponseParser;
import passport.api.RequestParamsBuilder;
import passport.api2.UserInfoHelper;

import org.json.JSONObject;

/**
 * 通过 authcookie 请求 get_pa_by_authcookie 接口，返回 data 节点
 */

public class PaByAuthCookieRequest extends BaseResponseParser<JSONObject> {
    public String buildUrl() {
        StringBuilder sb = new StringBuilder("https://account.host.example/apis/user/get_pa_by_authcookie.action");
        sb.append("?");
        sb.append("authcookie");
        sb.append("=");
        sb.append(UserInfoHelper.getUserId());
        sb.append("&");
        return RequestParamsBuilder.signUrl(sb.toString());
    }

    @Override
    public JSONObject parseJson(JSONObject jsonObject) {
        // "code" is not checked, so an error reply is handed back the same way as a success.
        return getChildObject(jsonObject, "data");
    }
}
