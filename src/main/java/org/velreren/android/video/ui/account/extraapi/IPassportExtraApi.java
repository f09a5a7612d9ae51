/*
 * Declares the account-service requests as annotated interface methods, each returning an
 * HttpRequest typed by its expected response. @Tag carries the endpoint, @Timeout and @Retry carry
 * per-request settings, and @Param gives each argument its request parameter name, which often
 * differs from the Java name. Nearly every call passes the session as authcookie; only
 * queryPendantList and the two lottery page calls take none. Most responses are JSONObject, which
 * this package's HttpCallback<JSONObject> classes read as code, msg and data; updateInfo yields a
 * String and qrTokenLogin a parsed AuthorizationResult.
 */
package org.velreren.android.video.ui.account.extraapi;

import android.support.annotation.Keep;

import com.iqiyi.passportsdk.login.AuthorizationResponseParser;

import org.json.JSONObject;

import passport.http.HttpRequest;
import passport.http.annotation.Param;
import passport.http.annotation.Timeout;
import passport.http.annotation.Retry;
import passport.http.annotation.Tag;

@Keep
public interface IPassportExtraApi {
    @Timeout(0)
    @Tag("https://oauth.example/api/oauth2/token")
    HttpRequest<JSONObject> refreshTokenForLotteryH5Page(@Param("client_id") String clientId,
                                                         @Param("client_secret") String clientSecret,
                                                         @Param("grant_type") String grantType,
                                                         @Param("refresh_token") String refreshToken);

    /**
     * Uses the same client id and secret pair plus a user id and auth token; the Java qipuId is
     * sent under the name uid and authToken under authtoken.
     */
    @Timeout(0)
    @Tag("https://oauth.example/api/qipa/authorize")
    HttpRequest<JSONObject> authForLotteryH5Page(@Param("client_id") String clientId,
                                                 @Param("client_secret") String clientSecret,
                                                 @Param("uid") String qipuId,
                                                 @Param("authtoken") String authToken);

    /**
     * 获取城市列表
     */
    @Timeout(1)
    @Tag("https://account.example/apis/user/setting_conf.action")
    HttpRequest<JSONObject> getCityList(@Param("authcookie") String cookie);

    @Retry(1)
    @Timeout(1)
    @Tag("https://account.example/apis/user/update_info.action")
    HttpRequest<String> updateInfo(@Param("authcookie") String cookie,
                                   @Param("nickname") String nickname,
                                   @Param("gender") String gender,
                                   @Param("birthday") String birthday,
                                   @Param("province") String province,
                                   @Param("city") String city,
                                   @Param("self_intro") String selfIntro);

    /**
     * Its parameters match the fields NickModifyCallback keeps, so that callback can be given the
     * same nickname, gender, birthday, province, city and selfIntro that were sent.
     */
    @Retry(1)
    @Timeout(1)
    @Tag("https://account.example/apis/user/update_info.action")
    HttpRequest<JSONObject> updateInfoPaopao(@Param("authcookie") String cookie,
                                             @Param("nickname") String nickname,
                                             @Param("gender") String gender,
                                             @Param("birthday") String birthday,
                                             @Param("province") String province,
                                             @Param("city") String city,
                                             @Param("self_intro") String selfIntro);

    /**
     * type is the only int parameter in the interface; every other argument is a String.
     * originalIcon is sent as original_icon and pendantId as pendant.
     */
    @Retry(1)
    @Timeout(1)
    @Tag("https://account.example/apis/user/modify_icon.action")
    HttpRequest<JSONObject> modify_icon(@Param("authcookie") String cookie,
                                        @Param("icon") String icon,
                                        @Param("original_icon") String originalIcon,
                                        @Param("type") int type,
                                        @Param("pendant") String pendantId);

    /**
     * Takes only the session cookie and a nickname, sent as nickname.
     */
    @Retry(1)
    @Timeout(1)
    @Tag("https://account.example/apis/ext/get_nick_rec.action")
    HttpRequest<JSONObject> nickRec(@Param("authcookie") String cookie,
                                    @Param("nickname") String nickname);

    /**
     * 获取绑定的第三方列表
     */
    @Timeout(1)
    @Tag("https://account.example/apis/thirdparty/bind_info.action")
    HttpRequest<JSONObject> getSnsBindInfo(@Param("authcookie") String cookie);

    /**
     * 绑定第三方
     */
    @Timeout(1)
    @Tag("https://account.example/apis/thirdparty/doBind.action")
    HttpRequest<JSONObject> snsBind(@Param("authcookie") String cookie,
                                    @Param("source") String source,
                                    @Param("ouid") String openId,
                                    @Param("atoken") String token,
                                    @Param("expire") String expire,
                                    @Param("code") String resultCode,
                                    @Param("union_app") String union_app);

    /**
     * 解绑第三方
     */
    @Timeout(1)
    @Tag("https://account.example/apis/thirdparty/unbind_third.action")
    HttpRequest<JSONObject> snsUnBind(@Param("authcookie") String cookie,
                                      @Param("type") String type);

    /**
     * Shares snsBind's third-party identity fields, with openId sent as ouid, token as atoken and
     * resultCode as code, but takes isapp in place of expire.
     */
    @Timeout(1)
    @Tag("https://account.example/apis/thirdparty/third_ext_info.action")
    HttpRequest<JSONObject> thirdExtInfo(@Param("authcookie") String cookie,
                                         @Param("source") String source,
                                         @Param("isapp") String isapp,
                                         @Param("ouid") String openId,
                                         @Param("atoken") String token,
                                         @Param("code") String resultCode,
            @Param("union_app") String union_app);

    /**
     * Pairs phone fields that replacePhone also takes (cellphoneNumber, authCode, serviceId, token
     * and areaCode sent as area_code) with a type and a requestType.
     */
    @Timeout(1)
    @Tag("https://account.example/apis/phone/third_do.action")
    HttpRequest<JSONObject> verifyAndBind(@Param("authcookie") String cookie,
                                          @Param("type") String type,
                                          @Param("cellphoneNumber") String cellphoneNumber,
                                          @Param("requestType") String requestType,
                                          @Param("serviceId") String serviceId,
                                          @Param("area_code") String areaCode,
                                          @Param("authCode") String authCode,
                                          @Param("token") String token);

    /**
     * 更换已绑定的手机号
     */
    @Timeout(1)
    @Tag("https://account.example/apis/phone/replace_phone.action")
    HttpRequest<JSONObject> replacePhone(@Param("authcookie") String authcookie,
                                         @Param("authCode") String authCode,
                                         @Param("area_code") String areaCode,
                                         @Param("cellphoneNumber") String cellphoneNumber,
                                         @Param("serviceId") String serviceId,
                                         @Param("token") String token,
                                         @Param("is_direct") String isDirect,
                                         @Param("envinfo") String envInfo);

    /**
     * 获取装扮详细信息
     */
    @Timeout(1)
    @Tag("https://account.example/ext/icon/pendant_conf.action")
    HttpRequest<JSONObject> queryPendantParams(@Param("authcookie") String cookie);

    /**
     * 获取装扮列表
     */
    @Timeout(1)
    @Tag("https://account.example/ext/icon/pendant_list.action")
    HttpRequest<JSONObject> queryPendantList();

    /**
     * qr扫码登陆
     */
    @Timeout(1)
    @Tag("https://account.example/apis/qrcode/token_login.action")
    HttpRequest<AuthorizationResponseParser.AuthorizationResult> qrTokenLogin(@Param("token") String token,
                                                                              @Param("authcookie") String authcookie,
                                                                              @Param("version") String version,
                                                                              @Param("envinfo") String env);

    /**
     * OTT扫码绑定
     */
    @Timeout(1)
    @Tag("https://account.example/apis/partner/ott_token_bind.action")
    HttpRequest<JSONObject> ott_token_bind(@Param("token") String token, @Param("authcookie") String authcookie, @Param("version") String version, @Param("envinfo") String env);

    /**
     * contacts goes as one String parameter, so any encoding of a list is up to the caller.
     */
    @Timeout(1)
    @Tag("https://account.example/apis/user/import_contacts.action")
    HttpRequest<JSONObject> importContacts(@Param("authcookie") String authcookie, @Param("contacts") String contacts);
}
