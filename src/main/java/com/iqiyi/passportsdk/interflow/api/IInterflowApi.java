package com.iqiyi.passportsdk.interflow.api;

import android.support.annotation.Keep;

import passport.http.HttpRequest;
import passport.http.annotation.Param;
import passport.http.annotation.Tag;
import passport.http.annotation.Timeout;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

/**
 * 互通相关网络API
 */
@Keep
public interface IInterflowApi {
    /**
     * 生成OPT密鑰
     */
    @Tag("https://passport.iqiyi.com/apis/user/generate_opt.action")
    @Timeout(1)
    HttpRequest<JSONObject> generate_opt(
        @Param("authcookie") String authcookie,
        @Param("type") int type);

    /**
     * OPT登录
     */
    @Tag("https://passport.iqiyi.com/apis/user/opt_login.action")
    @Timeout(1)
    HttpRequest<UserInfo.LoginResponse> opt_login(
        @Param("opt_key") String opt_key,
        @Param("fields") String fields,
        @Param("appVersion") String appVersion,
        @Param("v") String v);
}
