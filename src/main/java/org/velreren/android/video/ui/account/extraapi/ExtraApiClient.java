/*
 * Static entry points that build account requests from the IPassportExtraApi service, most of them
 * keyed by the current user id from UserInfoHelper. Each call creates its own request and adds a
 * parser or a callback wrapper that turns the reply into the caller's result. Most requests then
 * go to the core API's execute, but the icon and pendant calls use sendToModule. Methods returning
 * a String give back the request URL, read after the request has been dispatched. The class keeps
 * no state between calls.
 */
package org.velreren.android.video.ui.account.extraapi;

import app.passport.settings.FingerprintHelper;
import app.passport.settings.StringUtils;

import account.helper.DataCallback;

import com.iqiyi.passportsdk.bean.CityBeanCache;
import com.iqiyi.passportsdk.bean.ProvinceBeanCache;
import com.iqiyi.passportsdk.bean.SnsBindInfo;
import com.iqiyi.passportsdk.iface.SetMdeviceCallback;
import com.iqiyi.passportsdk.iface.parser.UserInfoUpdateCallback;
import com.iqiyi.passportsdk.login.AuthorizationResponseParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

public class ExtraApiClient {

    /**
     * Sends only the nickname and imei. Gender, description, province and city go as empty strings
     * in the same updateInfo slots that updateUserInfo fills. UserInfoUpdateCallback parses the
     * reply into the String the callback receives.
     */
    public static String updateNickname(String nickname, String imei, HttpCallback<String> dataCallback) {
        HttpRequest<String> request = PassportSdk.getService(IPassportExtraApi.class).updateInfo(UserInfoHelper.getUserId(), nickname, "", "", "", "", imei);
        request.setParser(new UserInfoUpdateCallback());
        request.setCallback(dataCallback);
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    public static void updateNicknameOnly(final String nickname, final HttpCallback<String> dataCallback) {
        // Every other field is empty here, including imei, unlike updateNickname, and the request
        // URL is discarded.
        updateUserInfo(nickname, "", "", "", "", "", dataCallback);
    }

    public static String updateUserInfo(String nickname, String gender, String personalDesc, String province, String city, String imei, HttpCallback<String> dataCallback) {
        // updateInfo takes its arguments in the order user id, nickname, gender, description,
        // province, city, imei. Swapping two strings here would send them to the wrong fields
        // without any error.
        HttpRequest<String> request = PassportSdk.getService(IPassportExtraApi.class).updateInfo(UserInfoHelper.getUserId(), nickname, gender, personalDesc, province, city, imei);
        request.setParser(new UserInfoUpdateCallback());
        request.setCallback(dataCallback);
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    public static void recommendNickname(String currentNick, HttpCallback<JSONObject> dataCallback) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).nickRec(UserInfoHelper.getUserId(), currentNick);
        // No parser or wrapper is set, so the callback receives the service's raw JSON reply.
        request.setCallback(dataCallback);
        PassportSdk.getCoreApi().execute(request);
    }

    public static void loadCityList(HttpCallback<JSONObject> dataCallback) {
        // When both caches are already filled, success is reported at once with a null payload, so
        // the callback gets no data in that case and the lists have to be read from the caches.
        // Otherwise the list is fetched and RawDataCallback passes the reply on.
        if (!ProvinceBeanCache.provinces.isEmpty() && !CityBeanCache.cities.isEmpty()) {
            dataCallback.onSuccess(null);
        } else {
            HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).getCityList(UserInfoHelper.getUserId());
            request.setCallback(new RawDataCallback(dataCallback));
            PassportSdk.getCoreApi().execute(request);
        }
    }

    /**
     * resetIcon calls this with an empty uploadUrl, an empty imagePath and iconType 0.
     * SetMdeviceCallback adapts the reply to the Void callback, and the request is sent through
     * sendToModule rather than execute.
     */
    public static String modifyIcon(String deviceModel, String uploadUrl, String imagePath, int iconType, HttpCallback<Void> dataCallback) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).modify_icon(
                UserInfoHelper.getUserId(), deviceModel, uploadUrl, iconType, imagePath);
        request.sendToModule(new SetMdeviceCallback(dataCallback));
        return request.getUrl();
    }

    public static String resetIcon(String deviceModel, HttpCallback<Void> dataCallback) {
        return modifyIcon(deviceModel, "", "", 0, dataCallback);
    }

    public static void verifyAndBind2(int mediaId, int verifyType, String captchaCkv, String captcha, String account, String phone, HttpCallback<Void> dataCallback) {
        // The phone number is encrypted with StringUtils.encrypt before sending, and the numeric
        // ids become strings by concatenation. captchaCkv moves to the last slot, after a constant
        // "1".
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).verifyAndBind(UserInfoHelper.getUserId(), "" + mediaId,
                StringUtils.encrypt(phone), "" + verifyType, "1", account, captcha, captchaCkv);
        // mediaId lands in BindResultCallback's userId field and verifyType in its bindType. For
        // example, verifyType 50 records a bound state for that mediaId on success.
        request.setCallback(new BindResultCallback(dataCallback, mediaId, verifyType));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void unbindSns(int mediaId, HttpCallback<Boolean> dataCallback) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).snsUnBind(UserInfoHelper.getUserId(), "" + mediaId);
        // Code704Callback adapts the JSON reply into the Boolean the caller receives.
        request.setCallback(new Code704Callback(dataCallback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void bindSns(int mediaId, String openId, String props, String verificationId, String verificationToken, HttpCallback<Boolean> dataCallback) {
        // The union app value from the event API is appended after the verification fields.
        // Code703Callback turns the reply into a Boolean.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).snsBind(UserInfoHelper.getUserId(), "" + mediaId,
                openId, props, verificationId, verificationToken, PassportSdk.getEventApi().getUnionApp());
        request.setCallback(new Code703Callback(dataCallback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void getThirdPartyExtInfo(int mediaId, String openId, String checkToken, String from, HttpCallback<JSONObject> dataCallback) {
        // A constant "1" follows the media id, and the union app value is appended last. The reply
        // reaches the caller through RawDataCallback.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).thirdExtInfo(UserInfoHelper.getUserId(), "" + mediaId,
                "1", openId, checkToken, from, PassportSdk.getEventApi().getUnionApp());
        request.setCallback(new RawDataCallback(dataCallback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void loadSnsBindInfo(final HttpCallback<List<SnsBindInfo>> dataCallback) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).getSnsBindInfo(UserInfoHelper.getUserId());
        // SnsBindListCallback converts the JSON reply into the list of SnsBindInfo handed to the
        // callback.
        request.setCallback(new SnsBindListCallback(dataCallback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void queryPendantParams2(final DataCallback<JSONObject> callback) {
        IPassportExtraApi api = PassportSdk.getService(IPassportExtraApi.class);
        HttpRequest<JSONObject> request = api.queryPendantParams(UserInfoHelper.getUserId());
        // This takes a DataCallback rather than an HttpCallback. ObjectCallback adapts it, and the
        // request goes through sendToModule.
        request.sendToModule(new ObjectCallback(callback));
    }

    public static void queryPendantList2(final DataCallback<JSONArray> callback) {
        IPassportExtraApi api = PassportSdk.getService(IPassportExtraApi.class);
        // The pendant list request carries no user id. ArrayDataCallback delivers its JSONArray
        // through sendToModule.
        api.queryPendantList().sendToModule(new ArrayDataCallback(callback));
    }

    public static void authLotteryH5Page(final DataCallback<String> callback) {
        String uid = UserInfoHelper.getUserId();
        String clientId = UserInfoHelper.getPreferenceSuffix();
        // Two fixed string arguments come first, followed by the preference suffix and the user
        // id. CamelTokenCallback extracts the String handed to the callback.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).authForLotteryH5Page(
                "YOUR_LOTTERY_CLIENT_ID",
                "YOUR_LOTTERY_CLIENT_SECRET", clientId, uid);
        request.setCallback(new CamelTokenCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void refreshLotteryToken(String authToken, final DataCallback<String> callback) {
        // The literal "refresh_token" precedes the supplied authToken. AccessTokenCallback turns
        // the reply into the String result.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).refreshTokenForLotteryH5Page(
                "YOUR_LOTTERY_CLIENT_ID",
                "YOUR_LOTTERY_CLIENT_SECRET",
                "refresh_token",
                authToken);
        request.setCallback(new AccessTokenCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static String importContacts2(String contactsJson, HttpCallback<String> callback) {
        // contactsJson is sent unchanged. JsonStringCallback hands the caller a String built from
        // the JSON reply, and the request URL is returned.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).importContacts(UserInfoHelper.getUserId(), contactsJson);
        request.setCallback(new JsonStringCallback(callback));
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    public static void updateUserInfoPaopao(String userId, String nickname, String gender, String personalDesc, String imei, String city, HttpCallback<String> callback) {
        // The userId argument is sent alongside the logged-in user's id, not instead of it.
        // NickModifyCallback receives every submitted value so it can use them once the reply
        // arrives. No URL is returned here.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).updateInfoPaopao(
                UserInfoHelper.getUserId(), userId, nickname, gender, personalDesc, imei, city);
        request.setCallback(new NickModifyCallback(callback, userId, nickname, gender, personalDesc, imei, city));
        PassportSdk.getCoreApi().execute(request);
    }

    public static String updateUserInfoLite(String nickname, String gender, String personalDesc, String province, String city, String imei, HttpCallback<String> dataCallback) {
        // This builds the same request as updateUserInfo, with the same argument order and parser.
        HttpRequest<String> request = PassportSdk.getService(IPassportExtraApi.class).updateInfo(UserInfoHelper.getUserId(), nickname, gender, personalDesc, province, city, imei);
        request.setParser(new UserInfoUpdateCallback());
        request.setCallback(dataCallback);
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    public static void qrTokenLogin2(String opToken, HttpCallback<AuthorizationResponseParser.AuthorizationResult> callback) {
        // The device id and fallback fingerprint go with the scanned token.
        // AuthorizationResponseParser turns the reply into the AuthorizationResult the callback
        // receives.
        HttpRequest<AuthorizationResponseParser.AuthorizationResult> request = PassportSdk.getService(IPassportExtraApi.class).qrTokenLogin(
                opToken, UserInfoHelper.getUserId(), StringUtils.getDeviceId(PassportSdk.getContext()), FingerprintHelper.getFallbackFingerprint());
        request.setParser(new AuthorizationResponseParser());
        request.setCallback(callback);
        PassportSdk.getCoreApi().execute(request);
    }

    public static String bindOttToken(String ottToken, HttpCallback<Void> callback) {
        // This uses the same device id and fingerprint as qrTokenLogin2. Unlike modifyIcon, the
        // SetMdeviceCallback request is sent with execute.
        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).ott_token_bind(ottToken, UserInfoHelper.getUserId(),
                StringUtils.getDeviceId(PassportSdk.getContext()), FingerprintHelper.getFallbackFingerprint());
        request.setCallback(new SetMdeviceCallback(callback));
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }
}
