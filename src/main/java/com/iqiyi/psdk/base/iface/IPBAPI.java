/*
 * Declares the passport account endpoints as an interface. Each method's @Tag gives the URL, each
 * @Param the wire name of a request field, and the return type the result the caller receives.
 * Instances come from PassportSdk.getService, as in checkAccount2. The returned HttpRequest runs
 * only once passed to the core API's execute. @Keep tells Android shrinking tools to leave the
 * interface and its annotations intact.
 */
package com.iqiyi.psdk.base.iface;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import passport.http.annotation.Param;
import passport.http.annotation.Retry;
import passport.http.annotation.Tag;
import passport.http.annotation.Timeout;
import passport.http.HttpRequest;

@Keep
public interface IPBAPI {
    /**
     * Returns a typed LoginResponse, unlike authTask on the same URL, which yields raw JSON and
     * sends only authcookie and fields.
     */
    @Tag("https://accounts.example/apis/user/info.action")
    @Timeout(0)
    HttpRequest<UserInfo.LoginResponse> info(
            @Param("authcookie") String authcookie,
            @Param("business") int business,
            @Param("mac") String mac,
            @Param("imei") String imei,
            @Param("verifyPhone") int verifyPhone,
            @Param("fields") String fields,
            @Param("appVersion") String version,
            @Param("v") String v
    );

    /**
     * Called by getAreaCode2 with smart and local both 1; AreaCodeParser builds the result map.
     */
    @Tag("https://accounts.example/apis/phone/get_support_areacode.action")
    @Timeout(0)
    HttpRequest<Map<String, List<Region>>> getAreaCode(
            @Param("smart") int smart,
            @Param("local") int local,
            @Param("use_case") int usecase
    );

    /**
     * Called by checkAccount2 with is_reg_confirm "1". The phone argument is sent under the name
     * account.
     */
    @Tag("https://accounts.example/apis/user/check_account.action")
    @Timeout(1)
    HttpRequest<JSONObject> checkAccount(
            @Param("area_code") String areacode,
            @Param("account") String phone,
            @Param("is_reg_confirm") String type
    );

    @Tag("https://accounts.example/apis/reglogin/cellphone_authcode_login.action")
    @Timeout(1)
    @Retry(1)
    HttpRequest<JSONObject> smsLoginOrRegister(
            @Param("area_code") String areacode,
            @Param("cellphoneNumber") String phone,
            @Param("authCode") String code,
            @Param("requestType") int type,
            @Param("serviceId") int serviceCode,
            @Param("imei") String imei,
            @Param("mac") String mac,
            @Param("envinfo") String envinfo
    );

    @Tag("https://accounts.example/apis/user/logout.action")
    @Timeout(1)
    HttpRequest<JSONObject> logout(
            @Param("authcookie") String authcookie
    );

    /**
     * The Java parameter is spelled fieds, but the wire name is fields, so requests are
     * unaffected.
     */
    @Tag("https://accounts.example/apis/user/info.action")
    @Timeout(0)
    HttpRequest<JSONObject> authTask(
            @Param("authcookie") String authcookie,
            @Param("fields") String fieds
    );

    /**
     * Sends both env_token and token with the phone and area code. Here serviceId is a String,
     * while smsLoginOrRegister sends it as an int.
     */
    @Tag("https://accounts.example/apis/phone/secure_send_cellphone_authcode.action")
    @Timeout(1)
    HttpRequest<JSONObject> getSmsCodeWithVcode(
            @Param("requestType") int requestType,
            @Param("cellphoneNumber") String phone,
            @Param("area_code") String area_code,
            @Param("serviceId") String serviceId,
            @Param("authcookie") String authcookie,
            @Param("env_token") String envToken,
            @Param("token") String token
    );


    /**
     * The Java parameter scene is sent as serviceId and smsCode as authCode.
     */
    @Tag("https://accounts.example/apis/phone/verify_mobile_authcode.action")
    @Timeout(0)
    HttpRequest<JSONObject> verifySmsCode(
            @Param("area_code") String area_code,
            @Param("authCode") String smsCode,
            @Param("cellphoneNumber") String phoneNumber,
            @Param("requestType") String requestType,
            @Param("authcookie") String authcookie,
            @Param("serviceId") String scene,
            @Param("token") String token
    );

    /**
     * with_login_cookie is the only boolean parameter in the interface.
     */
    @Tag("https://accounts.example/apis/user/sso/gen_auth.action")
    @Timeout(1)
    HttpRequest<JSONObject> requestAuthcookie2ForOther(
            @Param("authcookie") String authcookie,
            @Param("envinfo") String envinfo,
            @Param("to_agenttype") String to_agenttype,
            @Param("to_device_id") String to_device_id,
            @Param("with_login_cookie") boolean with_login_cookie
    );

    @Tag("https://accounts.example/apis/reglogin/renew_authcookie.action")
    @Timeout(1)
    HttpRequest<JSONObject> renewAuthcookie(
            @Param("authcookie") String authcookie,
            @Param("envinfo") String envinfo,
            @Param("o_device_id") String o_device_id,
            @Param("iqid") String iqid
    );

    /**
     * The first argument is sent as authcookie and the second as tauthcookie, so argument order
     * decides which cookie plays which role.
     */
    @Tag("https://accounts.example/apis/reglogin/upgrade_authcookie.action")
    @Timeout(1)
    HttpRequest<JSONObject> upgradeAuthcookie(
            @Param("authcookie") String to_authcookie,
            @Param("tauthcookie") String primary_authcookie
    );
}
