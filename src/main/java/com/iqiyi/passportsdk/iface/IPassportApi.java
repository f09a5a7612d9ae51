/*
 * Declares the passport HTTP endpoints as interface methods. Each method returns an HttpRequest
 * parameterised with the response type: a raw JSONObject or a model such as
 * UserInfo.LoginResponse, AuthInfo2, AccountData, UserBindInfo or VerifyCenterInitResult. The Tag
 * annotation holds the endpoint URL, and each argument's Param annotation gives the key it is sent
 * under. Each method also carries a Timeout value, and a few carry a Retry value. The interface
 * holds no state and enforces no call order, so callers sequence multi-step flows such as the QR,
 * appeal and fingerprint endpoints.
 */
package com.iqiyi.passportsdk.iface;

import android.support.annotation.Keep;

import passport.http.HttpRequest;
import passport.http.annotation.Param;
import passport.http.annotation.Retry;
import passport.http.annotation.Tag;
import passport.http.annotation.Timeout;
import app.passport.core.account.AccountData;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

/**
 * Keep stops code shrinking from removing or renaming this interface, so its methods and their Tag
 * and Param annotations stay readable at runtime.
 */
@Keep
public interface IPassportApi {
    /**
     * Sends only the session cookie under authcookie and returns the raw JSON, which callers must
     * parse themselves.
     */
    @Tag("https://passport.service.example/apis/user/verify_status.action")
    @Timeout(1)
    HttpRequest<JSONObject> queryVerificationState(@Param("authcookie") String authCookie);

    /**
     * The int type goes under auth_type. The same key appears on the other uaf endpoints,
     * including status, set, request, response and reg_init.
     */
    @Tag("https://passport.service.example/apis/reglogin/uaf/unset.action")
    @Timeout(1)
    HttpRequest<JSONObject> logoutFinger(@Param("authcookie") String authCookie, @Param("auth_type") int type);
    
    /**
     * Both values are plain strings. envinfo is passed through as given, with no encoding applied
     * here.
     */
    @Tag("https://passport.service.example/apis/rec/disable_tips.action")
    @Timeout(1)
    HttpRequest<JSONObject> disableTip(@Param("authcookie") String cookie, @Param("envinfo") String envinfo);

    /**
     * Both flags are declared as String, so callers must supply the exact text form the server
     * expects rather than a boolean.
     */
    @Tag("https://passport.service.example/apis/qrcode/gen_login_token.action")
    @Timeout(1)
    HttpRequest<JSONObject> qrGenLoginToken(@Param("new_device_auth") String isNewDeviceAuth,
            @Param("new_device_auth_phone") String selectedPhone);

    /**
     * Takes the token produced by the QR token generation call. It is the only qrcode endpoint
     * here that carries a Retry annotation, with value 1.
     */
    @Tag("https://passport.service.example/apis/qrcode/is_token_login.action")
    @Timeout(1)
    @Retry(1)
    HttpRequest<JSONObject> qrIsTokenLogin(@Param("token") String token);

    /**
     * This is the only endpoint on the passport.internal host. Unlike most calls it returns the
     * typed UserInfo.LoginResponse instead of raw JSON.
     */
    @Tag("https://passport.internal.example/apis/phone/getInfoByMobileToken.action")
    @Timeout(1)
    HttpRequest<UserInfo.LoginResponse> obtainInfoByMobile(@Param("mobile_token") String mobile_token);

    /**
     * The argument named phoneNum is sent under hiddenPhone, and isAuthCodeEncrypt is sent under
     * QC005. requestType and serviceId are ints here, whereas several other endpoints declare them
     * as String.
     */
    @Tag("https://passport.service.example/apis/phone/chphone.action")
    @Timeout(1)
    HttpRequest<JSONObject> setOrChangePhoneNum(@Param("env_token") String env_token,
                                                @Param("hiddenPhone") String phoneNum,
                                                @Param("authcookie") String authCookie,
                                                @Param("cellphoneNumber") String cellphoneNumber,
                                                @Param("area_code") String area_code,
                                                @Param("session_id") String session_id,
                                                @Param("QC005") String isAuthCodeEncrypt,
                                                @Param("requestType") int requestType,
                                                @Param("serviceId") int serviceId,
                                                @Param("api_version") String api_version);

    /**
     * The pwd argument travels under the QC005 key, not under a password key. This call carries
     * Retry(2) alongside Timeout(1).
     */
    @Tag("https://passport.service.example/apis/phone/verify.action")
    @Retry(2)
    @Timeout(1)
    HttpRequest<JSONObject> verifyUserPhone(
            @Param("token") String token,
            @Param("env_token") String env_token,
            @Param("hiddenPhone") String hiddenPhone,
            @Param("area_code") String area_code,
            @Param("cellphoneNumber") String cellphoneNumber,
            @Param("requestType") int requestType,
            @Param("serviceId") int serviceId,
            @Param("QC005") String pwd,
            @Param("authcookie") String authcookie);
    
    /**
     * verifyType is an int sent as type, with the cookie and target address beside it.
     */
    @Tag("https://passport.service.example/apis/secure/send_verify_email.action")
    @Timeout(1)
    HttpRequest<JSONObject> sendVerifyEmail(@Param("type") int verifyType,
            @Param("authcookie") String authcookie,
            @Param("email") String email);

    /**
     * Belongs to the appeal flow, whose steps share a process_id and take a long timestamp. The
     * photo is sent as a URL string under id_card_photo_url.
     */
    @Tag("https://passport.service.example/appeal/teenager/audit_identity.action")
    @Timeout(1)
    HttpRequest<JSONObject> checkRealName(@Param("authcookie") String authcookie,
                                          @Param("process_id") String process_id,
                                          @Param("phone") String phone,
                                          @Param("area_code") String area_code,
                                          @Param("id_card_photo_url") String photoUrl,
                                          @Param("timestamp") long ts);
    
    /**
     * Uses the same process_id and timestamp keys as checkRealName, plus the real name and ID card
     * number as plain strings.
     */
    @Tag("https://passport.service.example/appeal/teenager/verify_identity.action")
    @Timeout(1)
    HttpRequest<JSONObject> verifyRealName(@Param("authcookie") String authcookie,
            @Param("process_id") String process_id,
            @Param("real_name") String real_name,
            @Param("id_card") String id_card,
            @Param("timestamp") long ts);

    /**
     * countryCode is sent under area_code and phone under cellphoneNumber. It takes the
     * captchaToken and passportToken pair also used by modifyPasswordByCaptcha.
     */
    @Tag("https://passport.service.example/apis/phone/replace_phone_by_captcha.action")
    @Timeout(1)
    HttpRequest<JSONObject> replacePhoneByCaptcha(@Param("authcookie") String authCookie,
                                                  @Param("area_code") String countryCode,
                                                  @Param("cellphoneNumber") String phone,
                                                  @Param("captchaToken") String captchaToken,
                                                  @Param("passportToken") String passportToken);

    /**
     * This path lives under pages/secure/password rather than apis. The new password goes under
     * newpass, the same key used by findPasswd, chpasswd and savePwd.
     */
    @Tag("https://passport.service.example/pages/secure/password/new_save_pwd_by_captcha.action")
    @Timeout(1)
    HttpRequest<JSONObject> modifyPasswordByCaptcha(@Param("authcookie") String authCookie,
            @Param("captchaToken") String captchaToken,
            @Param("passportToken") String passportToken,
            @Param("newpass") String password);
    
    /**
     * Queries a secret through the has_ym_secret endpoint, sending only the cookie. The set,
     * modify and validate calls below use the same path family and the same secret key.
     */
    @Tag("https://passport.service.example/apis/user/has_ym_secret.action")
    @Timeout(1)
    HttpRequest<JSONObject> queryIfSetYouthPwd(@Param("authcookie") String cookie);
    
    /**
     * The clearText argument goes under secret, and the argument named newSecret goes under token.
     */
    @Tag("https://passport.service.example/apis/user/modify_ym_secret.action")
    @Timeout(1)
    HttpRequest<JSONObject> modifyYouthPwd(@Param("authcookie") String cookie,
            @Param("secret") String clearText,
            @Param("token") String newSecret);
    
    /**
     * Sends the chosen value under secret together with the cookie.
     */
    @Tag("https://passport.service.example/apis/user/set_ym_secret.action")
    @Timeout(1)
    HttpRequest<JSONObject> setYouthPwd(@Param("authcookie") String cookie,
            @Param("secret") String pwd);
    
    /**
     * Sends the candidate value under the same secret key as setYouthPwd, so the two calls pair up
     * for set and check.
     */
    @Tag("https://passport.service.example/apis/user/validate_ym_secret.action")
    @Timeout(1)
    HttpRequest<JSONObject> verifyYouthPwd(@Param("authcookie") String authcookie,
            @Param("secret") String secret);
    
    /**
     * This is the only appeal/teenager endpoint here that takes no process_id. It sends just the
     * cookie and a long timestamp.
     */
    @Tag("https://passport.service.example/appeal/teenager/check.action")
    @Timeout(1)
    HttpRequest<JSONObject> queryAppealStatus(@Param("authcookie") String cookie,
            @Param("timestamp") long timestamp);
    
    /**
     * id_no_suffix is a string, so callers decide how many trailing characters to send.
     */
    @Tag("https://passport.service.example/appeal/teenager/verify_idno.action")
    @Timeout(1)
    HttpRequest<JSONObject> verifyIdentityTailNum(@Param("authcookie") String authcookie,
            @Param("process_id") String process_id,
            @Param("id_no_suffix") String id_no_suffix,
            @Param("timestamp") long ts);

    /**
     * Uses the same phone, area_code and process_id keys as checkRealName, but the image goes
     * under pic instead of id_card_photo_url.
     */
    @Tag("https://passport.service.example/appeal/teenager/submit_phone.action")
    @Timeout(1)
    HttpRequest<JSONObject> submitAppealPhone(@Param("authcookie") String authcookie,
            @Param("process_id") String process_id,
            @Param("phone") String phone,
            @Param("area_code") String area_code,
            @Param("pic") String pic,
            @Param("timestamp") long ts);

    /**
     * Targets the captcha host and returns the typed VerifyCenterInitResult. The timestamp is a
     * long under the short key t.
     */
    @Tag("https://captcha.service.example/api/outer/verifycenter/initpage")
    @Timeout(1)
    HttpRequest<VerifyCenterInitResult> verifyCenterInit(
            @Param("t") long ts, @Param("extend") String extend,
            @Param("deviceId") String deviceId, @Param("agentType") String agentType,
            @Param("platform") String platform, @Param("token") String token,
            @Param("clientVersion") String clientVersion);

    /**
     * The key names differ from the argument names: strictReceiveNum is sent as token and sendType
     * as extend.
     */
    @Tag("https://captcha.service.example/api/outer/verifycenter/sendSms")
    @Timeout(1)
    HttpRequest<JSONObject> verifyCenterSendSms(
            @Param("t") long timestamp, @Param("deviceId") String deviceId,
            @Param("agentType") String agentType, @Param("platform") String platform,
            @Param("token") String strictReceiveNum, @Param("clientVersion") String clientVersion,
            @Param("extend") String sendType);

    /**
     * Adds a secondToken key that carries cardNum, while sendCount rides in extend. Arguments are
     * in a different order from verifyCenterSendSms, so positional calls must not be copied
     * between the two.
     */
    @Tag("https://captcha.service.example/api/outer/verifycenter/sendSmsV2")
    @Timeout(1)
    HttpRequest<JSONObject> verifyCenterSendSmsV2(
            @Param("t") long timestamp, @Param("deviceId") String deviceId,
            @Param("agentType") String agentType, @Param("token") String token,
            @Param("secondToken") String cardNum, @Param("clientVersion") String clientVersion,
            @Param("platform") String platform, @Param("extend") String sendCount);

    /**
     * Every argument after agentType maps to an unrelated key: startCheck goes to token, endCheck
     * to secondToken, strictCheck to clientVersion, and reserve to platform. There is no extend
     * key here.
     */
    @Tag("https://captcha.service.example/api/outer/verifycenter/sendMail")
    @Timeout(1)
    HttpRequest<JSONObject> verifyCenterSendEmailCode(
            @Param("t") long timestamp, @Param("deviceId") String deviceId,
            @Param("agentType") String agentType, @Param("token") String startCheck,
            @Param("secondToken") String endCheck, @Param("clientVersion") String strictCheck,
            @Param("platform") String reserve);

    /**
     * The key mapping is: cellphoneNumber goes to uid, sessionId to staticVerifyValue, authCode to
     * token, isAuthCodeEncrypt to secondToken, and requestType to clientVersion.
     */
    @Tag("https://captcha.service.example/api/outer/verifycenter/verify")
    @Timeout(1)
    HttpRequest<JSONObject> verifyCenterVerify(
            @Param("t") long t, @Param("deviceId") String deviceId, @Param("uid") String cellphoneNumber,
            @Param("staticVerifyValue") String sessionId, @Param("agentType") String agentType,
            @Param("platform") String platform, @Param("token") String authCode,
            @Param("secondToken") String isAuthCodeEncrypt, @Param("clientVersion") String requestType);

    /**
     * Has the same nine keys and types as thirdpartyRegNew, verifyAccountNew and switchLoginNew;
     * only the URL differs. All four return UserInfo.LoginResponse.
     */
    @Tag("https://passport.service.example/apis/reglogin/bind_login.action")
    @Timeout(1)
    HttpRequest<UserInfo.LoginResponse> bindLoginNew(
            @Param("token") String token, @Param("serviceId") int serviceId,
            @Param("area_code") String area_code, @Param("cellphoneNumber") String phoneNum,
            @Param("hiddenPhone") String hiddenPhone, @Param("env_token") String env_token,
            @Param("QC005") String isAuthCodeEncrypt, @Param("requestType") int requestType,
            @Param("authcookie") String authcookie);

    /**
     * Pairs with setLoginFinger and logoutFinger through the shared auth_type key.
     */
    @Tag("https://passport.service.example/apis/reglogin/uaf/status.action")
    @Timeout(1)
    HttpRequest<JSONObject> checkIfSetFingerAlready(@Param("authcookie") String authcookie,
            @Param("auth_type") int type);

    /**
     * Calls the verify host and returns AuthInfo2. Its keys are serviceID and areaCode, whereas
     * the passport endpoints use serviceId and area_code. Here ts is a long.
     */
    @Tag("https://verify.service.example/apis/eye/env_check.action")
    @Timeout(1)
    HttpRequest<AuthInfo2> checkEnvironment(@Param("authcookie") String authcookie,
            @Param("api_version") String api_version,
            @Param("cellphoneNumber") String phone,
            @Param("hiddenPhone") String hiddenPhone,
            @Param("serviceID") int serviceId,
            @Param("areaCode") String areaCode,
            @Param("ts") long ts,
            @Param("requestType")int requestType,
            @Param("agentType") String agentType,
            @Param("deviceId") String deviceId);

    /**
     * Takes exactly the same parameters as checkEnvironment but targets the verifybk host, so a
     * caller can repeat the same arguments against it.
     */
    @Tag("https://verifybk.service.example/apis/eye/env_check.action")
    @Timeout(1)
    HttpRequest<AuthInfo2> checkEnvironmentRetry(@Param("authcookie") String authcookie,
            @Param("api_version") String api_version,
            @Param("cellphoneNumber") String phone,
            @Param("hiddenPhone") String hiddenPhone,
            @Param("serviceID") int serviceId,
            @Param("areaCode") String areaCode,
            @Param("ts") long ts,
            @Param("requestType")int requestType,
            @Param("agentType") String agentType,
            @Param("deviceId") String deviceId);

    /**
     * uaf_resp carries the authenticator response as a string. biz_type is an int shared with
     * preSetFinger.
     */
    @Tag("https://passport.service.example/apis/reglogin/uaf/set.action")
    @Timeout(1)
    HttpRequest<JSONObject> setLoginFinger(@Param("authcookie") String authcookie,
            @Param("auth_type") int type, @Param("uaf_resp") String uaf_resp,
            @Param("biz_type") int biz_type);

    /**
     * Returns the typed AccountData, built from a response that takes only the cookie.
     */
    @Tag("https://passport.service.example/apis/rec/multi_account.action")
    @Timeout(1)
    HttpRequest<AccountData> isSatisfyMultiAccount(@Param("authcookie") String authcookie);

    /**
     * The signature matches bindLoginNew exactly, so argument order and QC005 meaning carry over.
     */
    @Tag("https://passport.service.example/apis/reglogin/thirdparty_reg.action")
    @Timeout(1)
    HttpRequest<UserInfo.LoginResponse> thirdpartyRegNew(@Param("token") String token, @Param("serviceId") int serviceId,
            @Param("area_code") String area_code, @Param("cellphoneNumber") String phoneNum,
            @Param("hiddenPhone") String hiddenPhone, @Param("env_token") String env_token,
            @Param("QC005") String isAuthCodeEncrypt, @Param("requestType") int requestType,
            @Param("authcookie") String authcookie);

    /**
     * Here the timestamp is a String, unlike the long timestamps on the appeal endpoints, so
     * callers convert it first.
     */
    @Tag("https://passport.service.example/apis/reglogin/uaf/policy.action")
    @Timeout(1)
    HttpRequest<JSONObject> queryServerFingerVerifyType(@Param("timestamp") String ts);

    /**
     * Sends the scanned token, the confirming session's cookie and the target device id under
     * to_device_id.
     */
    @Tag("https://passport.service.example/apis/qrcode/token_login_confirm.action")
    @Timeout(1)
    HttpRequest<JSONObject> qrTokenLoginConfirm(@Param("token") String token,
            @Param("authcookie") String authcookie, @Param("to_device_id") String toDeviceId);

    /**
     * The argument named toDeviceId is sent under the token key, and the agent type key is
     * lower-case agenttype.
     */
    @Tag("https://passport.service.example/apis/qrcode/token_login_cancel.action ")
    @Timeout(1)
    HttpRequest<JSONObject> cancelAuthFromScan(@Param("agenttype") String agenttype,
                                               @Param("token") String toDeviceId);

    /**
     * Every value is a String, including serviceId. The isAuthCode argument goes under
     * requestType.
     */
    @Tag("https://passport.service.example/apis/rec/verify_login.action")
    @Timeout(1)
    HttpRequest<JSONObject> verifyLogin(@Param("authcookie") String authcookie,
            @Param("token") String token, @Param("authCode") String authcode,
            @Param("area_code") String area_code, @Param("cellphoneNumber") String cellphoneNumber,
            @Param("serviceId") String serviceId,
            @Param("requestType") String isAuthCode, @Param("envinfo") String envinfo);

    /**
     * The qc005 argument is sent under token, while reg_confirm_token carries the confirmation
     * value.
     */
    @Tag("https://passport.service.example/apis/reglogin/user_reg_confirm.action")
    @Timeout(1)
    HttpRequest<JSONObject> userRegisterConfirm(@Param("serviceId") int serviceId,
            @Param("api_version") String api_version,
            @Param("reg_confirm_token") String reg_confirm_token,
            @Param("token") String qc005);

    /**
     * Uses the same nine-key layout as bindLoginNew but posts to phone/verify_account.
     */
    @Tag("https://passport.service.example/apis/phone/verify_account.action")
    @Timeout(1)
    HttpRequest<UserInfo.LoginResponse> verifyAccountNew(@Param("token") String token,
            @Param("serviceId") int serviceId,
            @Param("area_code") String area_code, @Param("cellphoneNumber") String phoneNum,
            @Param("hiddenPhone") String hiddenPhone, @Param("env_token") String env_token,
            @Param("QC005") String isAuthCodeEncrypt, @Param("requestType") int requestType,
            @Param("authcookie") String authcookie);

    /**
     * Posts to user/info with a fields selector. serviceId is a String here, and imei and mac are
     * sent as separate keys.
     */
    @Tag("https://passport.service.example/apis/user/info.action?")
    @Timeout(1)
    HttpRequest<JSONObject> verifyStrangeLogin(
            @Param("fields") String fields,
            @Param("authcookie") String authcookie,
            @Param("serviceId") String serviceId,
            @Param("imei") String imei,
            @Param("mac") String mac);

    /**
     * Carries Timeout(0) rather than 1. The callback argument goes under v, and all ten values are
     * strings.
     */
    @Tag("https://passport.service.example/apis/phone/token_login.action")
    @Timeout(0)
    HttpRequest<JSONObject> verifyNewDevice(@Param("requestType") String requestType,
            @Param("area_code") String area_code, @Param("cellphoneNumber") String phoneNum,
            @Param("authCode") String authcode, @Param("serviceId") String serviceId,
            @Param("new_device_login") String newDeviceLogin, @Param("token") String token,
            @Param("fields") String fields,
            @Param("appVersion") String appVersion, @Param("v") String callback);

    /**
     * Shares its URL with bindPhoneNumber but adds hiddenPhone and sends authCode under env_token.
     * It also uses Timeout(1) instead of 0. new_vcode goes to envinfo, setNewPwd to acceptNotice,
     * bindType to requestType, and qc005 to token.
     */
    @Tag("https://passport.service.example/apis/phone/direct_bind_phone.action")
    @Timeout(1)
    HttpRequest<JSONObject> bindPhoneNumberNew(@Param("area_code") String areaCode,
            @Param("cellphoneNumber") String phoneNum,
            @Param("hiddenPhone") String hiddenPhone,
            @Param("authcookie") String authcookie,
            @Param("env_token") String authCode,
            @Param("serviceId") String serviceId,
            @Param("passwd") String password,
            @Param("envinfo") String new_vcode,
            @Param("acceptNotice") String setNewPwd,
            @Param("requestType") String bindType,
            @Param("token") String qc005);

    /**
     * The variant without hiddenPhone. authCode keeps its own key, and the timeout value is 0.
     */
    @Tag("https://passport.service.example/apis/phone/direct_bind_phone.action")
    @Timeout(0)
    HttpRequest<JSONObject> bindPhoneNumber(@Param("area_code") String areaCode,
            @Param("cellphoneNumber") String phoneNum,
            @Param("authcookie") String authcookie,
            @Param("authCode") String authCode,
            @Param("serviceId") String serviceId,
            @Param("passwd") String password,
            @Param("envinfo") String new_vcode,
            @Param("acceptNotice") String setNewPwd,
            @Param("requestType") String bindType,
            @Param("token") String qc005);

    /**
     * The same key layout as bindLoginNew, posting to reglogin/switch_login.
     */
    @Tag("https://passport.service.example/apis/reglogin/switch_login.action")
    @Timeout(1)
    HttpRequest<UserInfo.LoginResponse> switchLoginNew(@Param("token") String token,
            @Param("serviceId") int serviceId,
            @Param("area_code") String area_code, @Param("cellphoneNumber") String phoneNum,
            @Param("hiddenPhone") String hiddenPhone, @Param("env_token") String env_token,
            @Param("QC005") String isAuthCodeEncrypt, @Param("requestType") int requestType,
            @Param("authcookie") String authcookie);

    /**
     * Returns the typed UserBindInfo and carries Timeout(0), one of the three methods with that
     * value.
     */
    @Tag("https://passport.service.example/apis/user/bind_type.action?")
    @Timeout(0)
    HttpRequest<UserBindInfo> getBindInfo(
            @Param("authcookie") String authcookie);

    /**
     * The mac argument is sent under envinfo, not under a mac key.
     */
    @Tag("https://passport.service.example/apis/rec/switch_account.action")
    @Timeout(1)
    HttpRequest<JSONObject> switchAccount(@Param("authcookie") String authcookie,
            @Param("token") String token,
            @Param("envinfo") String mac);

    /**
     * The mobile token goes under atoken, isPermissionGranted under QC005, and imei under envinfo.
     * It carries Retry(2).
     */
    @Tag("https://passport.service.example/apis/thirdparty/cmcc_silent_login.action")
    @Retry(2)
    @Timeout(1)
    HttpRequest<JSONObject> getAuthcookieByMobileToken(@Param("atoken") String token,
            @Param("QC005") String isPermissionGranted,
            @Param("envinfo") String imei, @Param("is_reg_confirm") String isRegConfirm);

    /**
     * Uses the same keys as getAuthcookieByMobileToken plus an operator string, and posts to the
     * generic silent_login path instead.
     */
    @Tag("https://passport.service.example/apis/thirdparty/silent_login.action")
    @Retry(2)
    @Timeout(1)
    HttpRequest<JSONObject> getAuthcookieByMobileTokenNew(
            @Param("atoken") String token, @Param("operator") String operator,
            @Param("QC005") String isPermissionGranted, @Param("envinfo") String imei,
            @Param("is_reg_confirm") String isRegConfirm);

    /**
     * Exchanges a third-party SDK code, sent under code, together with the isapp and union_app
     * strings.
     */
    @Tag("https://passport.service.example/apis/thirdparty/weixin_info.action")
    @Timeout(1)
    HttpRequest<JSONObject> getWxInfoBySdkCode(
            @Param("authcookie") String authcookie,
            @Param("isapp") String isapp,
            @Param("union_app") String isUnionApp,
            @Param("code") String wxCode);

    /**
     * The account argument is sent under the email key whatever its form, and checkExist and
     * verifyPhone are ints. Returns UserInfo.LoginResponse and carries Retry(1).
     */
    @Timeout(1)
    @Retry(1)
    @Tag("https://passport.service.example/apis/reglogin/mobile_login.action")
    HttpRequest<UserInfo.LoginResponse> pwdLogin(
            @Param("area_code") String areaCode, @Param("email") String account, @Param("passwd") String pwd,
            @Param("checkExist") int checkExist, @Param("fields") String fields,
            @Param("verifyPhone") int verifyPhone, @Param("env_token") String envToken);

    /**
     * Calls the verify host with ten values. Here ts is a String, while checkEnvironment takes a
     * long.
     */
    @Timeout(1)
    @Tag("https://verify.service.example/apis/eye/accesstoken/refresh.action")
    @Retry(2)
    HttpRequest<JSONObject> envCheckRefreshToken(
            @Param("accessToken") String accessToken,
            @Param("authcookie") String authCookie,
            @Param("operator") String operator,
            @Param("qc005") String qc005,
            @Param("requestType") int requestType,
            @Param("agentType") String agentType,
            @Param("deviceId") String deviceId,
            @Param("envinfo") String envinfo,
            @Param("ts") String ts,
            @Param("api_verison") String api_version);

    /**
     * Takes authcode, auth_type and biz_type, the same biz_type key that setLoginFinger sends.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/uaf/reg_init.action")
    HttpRequest<JSONObject> preSetFinger(@Param("authcookie") String authcookie,
            @Param("authcode") String authcode,
            @Param("auth_type") int type,
            @Param("biz_type") int biz_type);

    /**
     * Identifies the user by account rather than authcookie. The argument named bizEvent is sent
     * under requestType.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/pages/secure/password/find_passwd.action")
    HttpRequest<JSONObject> findPasswd(@Param("account") String account,
            @Param("hiddenPhone") String hiddenPhone,
            @Param("env_token") String env_token,
            @Param("newpass") String password,
            @Param("requestType") int bizEvent,
            @Param("serviceId") int serviceId,
            @Param("QC005") String isAuthCodeEncrypt,
            @Param("api_version") String api_version);

    /**
     * The account argument goes under envinfo, and qc005 under QC005.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/pages/secure/password/chpasswd.action")
    HttpRequest<JSONObject> chpasswd(@Param("hiddenPhone") String hiddenPhone,
            @Param("authcookie") String cookie,
            @Param("api_version") String api_version,
            @Param("env_token") String env_token,
            @Param("newpass") String password,
            @Param("area_code") String area_code,
            @Param("cellphoneNumber") String phone_num, @Param("requestType") int requestType,
            @Param("serviceId") int serviceId,
            @Param("QC005") String qc005, @Param("envinfo") String account);

    /**
     * Opens the ks endpoint family: init, set, request, response, turn_off, turn_on and del_key.
     * Authentication here is by cookie plus authcode.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/init.action")
    HttpRequest<JSONObject> preRegIqiyiKeystore(@Param("authcookie") String authcookie,
            @Param("authcode") String authcode);

    /**
     * publicKey is sent under pk, and the argument named origins under certchain.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/set.action")
    HttpRequest<JSONObject> regIqiyiKeystoreFinger(@Param("authcookie") String authcookie,
            @Param("pk") String publicKey,
            @Param("certchain") String origins);

    /**
     * Identifies the user by uid rather than by cookie, together with authcode and auth_type.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/uaf/request.action")
    HttpRequest<JSONObject> requestFingerLogin(@Param("uid") String uid,
            @Param("authcode") String authcode,
            @Param("auth_type") int type);

    /**
     * Sends only the uid to ks/request.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/request.action")
    HttpRequest<JSONObject> preIqiyiKeystoreFingerLogin(@Param("uid") String uid);

    /**
     * Sends only the cookie to ks/turn_off.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/turn_off.action")
    HttpRequest<JSONObject> turnOffSelfKeystoreFinger(@Param("authcookie") String authcookie);

    /**
     * The response string goes under response, beside the uid and authcode.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/response.action")
    HttpRequest<JSONObject> confirmIqiyiKeystoreingerLogin(@Param("uid") String uid,
            @Param("response") String response,
            @Param("authcode") String authcode);

    /**
     * The uaf response string goes under uaf_resp, the same key setLoginFinger uses.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/uaf/response.action")
    HttpRequest<JSONObject> confirmFingerLogin(@Param("authcode") String authcode,
            @Param("uid") String uid,
            @Param("auth_type") int type,
            @Param("uaf_resp") String response);

    /**
     * Posts to ks/turn_on, the counterpart of the ks/turn_off call, and needs authcode besides the
     * cookie.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/turn_on.action")
    HttpRequest<JSONObject> turnOnLoginFinger(@Param("authcookie") String authcookie,
                                              @Param("authcode") String authcode);

    /**
     * The account argument is sent under envinfo, alongside the token and new password.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/pages/secure/password/new_save_pwd.action")
    HttpRequest<JSONObject> savePwd(
            @Param("authcookie") String authcookie,
            @Param("token") String token,
            @Param("newpass") String password,
            @Param("envinfo") String account);

    /**
     * Sends password under the key password, not newpass, along with imei, mac and account, which
     * goes under envinfo.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/pages/secure/password/set_pwd.action")
    HttpRequest<JSONObject> setPassword(
            @Param("authcookie") String authcookie,
            @Param("password") String password,
            @Param("token") String token,
            @Param("imei") String imei,
            @Param("mac") String mac,
            @Param("envinfo") String account);

    // Closes / deletes the fingerprint key registered on this device
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/ks/del_key.action")
    HttpRequest<JSONObject> delFinger(@Param("authcookie") String authcookie);

    /**
     * Sends the current cookie as authcookie and a second cookie value under tauthcookie.
     */
    @Timeout(1)
    @Tag("https://passport.service.example/apis/reglogin/upgrade_authcookie.action")
    HttpRequest<JSONObject> upgradeAuthcookie(@Param("authcookie") String authcookie,
                                              @Param("tauthcookie") String tauthcookie);
}
