/*
 * Static entry points for passport HTTP calls. Each builds an HttpRequest, from either a
 * PassportApi.getPassportApi2() endpoint or a fixed config URL, attaches a parser and a callback
 * adapter, and submits it through PassportSdk.getCoreApi().execute. Methods that return a String
 * give the request URL, read after submission. Device, session and user values are fetched from
 * PassportSdk and UserInfoHelper as each request is built and are not cached here. The LoginHelper
 * verify key links calls: SmsSendCallback stores one, and verifyCenter and initVerifyCenter send
 * the current one.
 */
package passport.module;

import account.helper.LoginCallback;
import account.helper.LoginHelper;
import passport.http.HttpCallback;
import passport.http.HttpRequest;
import auth.util.LogBuffer;
import client.passport.module.verify.SmsVerifyCallback;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.StringUtils;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.iface.SetMdeviceCallback;
import com.iqiyi.passportsdk.iface.parser.BindInfoParser;
import com.iqiyi.passportsdk.iface.parser.CheckEnvironmentParser;
import com.iqiyi.passportsdk.iface.parser.VerifyCenterInitParser;
import com.iqiyi.passportsdk.model.UserBindInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportApi2 {
  /**
   * Requests bind info for the current user id. BindInfoParser turns the response into a
   * UserBindInfo before httpCallback sees it.
   */
  public static String fetchBindInfo(HttpCallback<UserBindInfo> httpCallback) {
    HttpRequest<UserBindInfo> request =
        PassportApi.getPassportApi2().getBindInfo(UserInfoHelper.getUserId());
    request.setParser(new BindInfoParser());
    request.setCallback(httpCallback);
    PassportSdk.getCoreApi().execute(request);
    return request.getUrl();
  }

  /**
   * Sends the fixed values "ablogin" and "1" with the user id, the device info signed by
   * StringUtils.sign, and the login token. StrangeLoginVerifyHandler adapts the JSON reply for
   * loginCallback.
   */
  public static String checkStrangeLogin(LoginCallback loginCallback) {
    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2().verifyStrangeLogin(
            "ablogin",
            UserInfoHelper.getUserId(),
            "1",
            StringUtils.sign(PassportSdk.getEventApi().getDeviceInfo()),
            PassportSdk.getEventApi().getLoginToken());
    request.setCallback(new StrangeLoginVerifyHandler(loginCallback));
    PassportSdk.getCoreApi().execute(request);
    return request.getUrl();
  }

  public static String checkQrTokenLogin(String token, HttpCallback<String> httpCallback) {
    HttpRequest<JSONObject> request = PassportApi.getPassportApi2().qrIsTokenLogin(token);
    // AuthCookieHandler turns the raw JSON reply into the String result for httpCallback.
    request.setCallback(new AuthCookieHandler(httpCallback));
    PassportSdk.getCoreApi().execute(request);
    return request.getUrl();
  }

  public static String genQrLoginToken(
      String authToken, String mobileInfo, HttpCallback<String> HttpResponseCallback) {
    // If StringUtils.isEmpty reports mobileInfo as empty, an empty string is sent in its place.
    if (StringUtils.isEmpty(mobileInfo)) {
      mobileInfo = "";
    }
    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2().qrGenLoginToken(authToken, mobileInfo);
    request.setCallback(new TokenResponseHandler(HttpResponseCallback));
    PassportSdk.getCoreApi().execute(request);
    return request.getUrl();
  }

  /**
   * Fetches a fixed config key with method code 0. DnsIpHandler consumes the reply, and the caller
   * receives nothing back.
   */
  public static void fetchResolveConfig() {
    HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
    request.setMethod(0);
    request.setUrl("https://config.example/kestrel/fetch?key=passport-{resolve-[all]}");
    request.setCallback(new DnsIpHandler());
    PassportSdk.getCoreApi().execute(request);
  }

  /**
   * Fire-and-forget request that pairs the event session id with the scanned token.
   * CancelAuthHandler handles the reply.
   */
  public static void cancelScanAuth(String token) {
    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2().cancelAuthFromScan(PassportSdk.getEventApi().getSessionId(), token);
    request.setCallback(new CancelAuthHandler());
    PassportSdk.getCoreApi().execute(request);
  }

  public static void checkEnvironment(
      String account, int type, HttpCallback<AuthInfo2> httpCallback) {
    // Delegates with empty phone and code, so only account and type vary. A failure still reaches
    // the retry path.
    checkEnvironmentWithParams(account, "", "", type, httpCallback);
  }

  /**
   * Sends a millisecond timestamp, a fresh nonce from StringUtils.getNonce and the caller's nonce,
   * plus the verify key currently held by LoginHelper. ResponseCallbackHandler adapts the reply
   * for loginCallback.
   */
  public static void verifyCenter(String nonce, LoginCallback loginCallback) {
    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2().verifyCenterVerify(
            System.currentTimeMillis(),
            StringUtils.getNonce(),
            UserInfoHelper.getPreferenceSuffix(),
            nonce,
            PassportSdk.getEventApi().getSessionId(),
            "android_native",
            LoginHelper.getInstance().getVerifyKey(),
            PassportSdk.getEventApi().getDeviceId(),
            StringUtils.getDeviceIdFrom(PassportSdk.getContext()));
    request.setCallback(new ResponseCallbackHandler(loginCallback));
    PassportSdk.getCoreApi().execute(request);
  }

  public static void sendEmailCode(String encryptedEmail, String to, LoginCallback loginCallback) {
    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2()
            .verifyCenterSendEmailCode(
                System.currentTimeMillis(),
                StringUtils.getNonce(),
                PassportSdk.getEventApi().getSessionId(),
                encryptedEmail,
                to,
                StringUtils.getDeviceIdFrom(PassportSdk.getContext()),
                "android_native");
    // Among these requests, this is the only one that sets a User-Agent header explicitly, taking
    // it from the event API.
    Map<String, String> headers = new HashMap<>();
    headers.put("User-Agent", PassportSdk.getEventApi().getUserAgent());
    request.setHeaders(headers);
    // VerifyCodeCallback maps code "A00000" to onSuccess and any other code to onError.
    request.setCallback(new VerifyCodeCallback(loginCallback));
    PassportSdk.getCoreApi().execute(request);
  }

  public static void sendSmsCode(
      String phone, String phoneToken, String nonce, String countryCode, SmsVerifyCallback smsVerifyCallback) {
    // The JSON body carries the encrypted phone and the area code. If a JSONException is thrown,
    // postBody stays empty and the request is still sent.
    JSONObject body = new JSONObject();
    String postBody = "";
    try {
      body.put("cellphoneNumber", StringUtils.encrypt(phone));
      body.put("areaCode", countryCode);
      postBody = body.toString();
    } catch (JSONException e) {
      LogBuffer.logFormat("PassportApi", "verifyCenterSendSmsV2:%s", e.getMessage());
    }

    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2()
            .verifyCenterSendSmsV2(
                System.currentTimeMillis(),
                StringUtils.getNonce(),
                PassportSdk.getEventApi().getSessionId(),
                phoneToken,
                nonce,
                StringUtils.getDeviceIdFrom(PassportSdk.getContext()),
                "android_native",
                postBody);
    // SmsSendCallback may store a second token as the verify key before asking for a second
    // verification.
    request.setCallback(new SmsSendCallback(smsVerifyCallback));
    PassportSdk.getCoreApi().execute(request);
  }

  /** The same SMS for the pages that take a LoginResultCallback. */
  public static void sendSmsCode(
      String phone, String phoneToken, String nonce, String countryCode, passport.callback.LoginResultCallback callback) {
    // SmsResultAdapter turns the LoginResultCallback into the SmsVerifyCallback the other overload
    // expects.
    sendSmsCode(phone, phoneToken, nonce, countryCode, new SmsResultAdapter(callback));
  }

  public static String sendVerifyEmail(String email, HttpCallback<Void> httpCallback) {
    // The user id is sent only when logged in. Otherwise the empty string starts the request
    // unchanged.
    String str = "";
    if (PassportSdk.isLoggedIn()) {
      str = UserInfoHelper.getUserId();
    }

    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2().sendVerifyEmail(16, str, email);
    request.setCallback(new SetMdeviceCallback(httpCallback));
    PassportSdk.getCoreApi().execute(request);
    return request.getUrl();
  }

  /**
   * Fetches a fixed config key with method code 0. AuthListHandler consumes the reply, and the
   * caller is given no result.
   */
  public static void fetchAuthList() {
    HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
    request.setMethod(0);
    request.setUrl("https://config.example/kestrel/fetch?key=passport-{authlist-[android]}");
    request.start();
    request.setCallback(new AuthListHandler());
    PassportSdk.getCoreApi().execute(request);
  }

  public static void fetchMessage(HttpCallback<String> httpCallback) {
    HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
    request.setMethod(0);
    request.setUrl("https://config.example/kestrel/fetch?key=passport-{msg-[all]}");
    // On code "A00000", StrategyForwardCallback saves the value through PassportPrefs before
    // forwarding it. httpCallback may be null.
    request.setCallback(new StrategyForwardCallback(httpCallback));
    PassportSdk.getCoreApi().execute(request);
  }

  public static void confirmQrLogin(String token, String authInfo, HttpCallback<Void> voidHttpCallback) {
    HttpRequest<JSONObject> request =
        PassportApi.getPassportApi2().qrTokenLoginConfirm(token, UserInfoHelper.getUserId(), authInfo);
    // The four-argument SetMdeviceCallback is given httpCallback and three empty strings.
    request.setCallback(new SetMdeviceCallback(voidHttpCallback, "", "", ""));
    PassportSdk.getCoreApi().execute(request);
  }

  public static void checkEnvironmentWithParams(
      String account, String phone, String code, int type, HttpCallback<AuthInfo2> httpCallback) {
    // The timestamp is in whole seconds: 12345678 ms divides to 12345. The phone is encrypted, and
    // the version string is fixed at "1.1".
    HttpRequest<AuthInfo2> request =
        PassportApi.getPassportApi2().checkEnvironment(
            UserInfoHelper.getUserId(),
            "1.1",
            StringUtils.encrypt(phone),
            account,
            1,
            code,
            System.currentTimeMillis() / 1000,
            type,
            PassportSdk.getEventApi().getSessionId(),
            StringUtils.getNonce());
    request.setParser(new CheckEnvironmentParser());
    // All five arguments are kept in the callback so that an error can resend the same check
    // through checkEnvironmentRetry.
    request.setCallback(new CheckEnvironmentCallback(httpCallback, account, phone, code, type));
    PassportSdk.getCoreApi().execute(request);
  }

  public static void fetchMessageDefault() {
    // With a null callback, a successful reply is only stored in PassportPrefs and is not
    // forwarded anywhere.
    fetchMessage(null);
  }

  public static void initVerifyCenter(
      String phone, String countryCode, HttpCallback<VerifyCenterInitResult> httpCallback) {
    // Builds the same encrypted-phone and area-code body as sendSmsCode. After a JSONException, it
    // falls back the same way to an empty postBody.
    JSONObject body = new JSONObject();
    String postBody = "";
    try {
      body.put("cellphoneNumber", StringUtils.encrypt(phone));
      body.put("areaCode", countryCode);
      postBody = body.toString();
    } catch (JSONException e) {
      LogBuffer.logFormat("PassportApi", "verifyCenterInit:%s", e.getMessage());
    }
    HttpRequest<VerifyCenterInitResult> request =
        PassportApi.getPassportApi2().verifyCenterInit(
            System.currentTimeMillis(),
            postBody,
            StringUtils.getNonce(),
            PassportSdk.getEventApi().getSessionId(),
            "android_native",
            LoginHelper.getInstance().getVerifyKey(),
            StringUtils.getDeviceIdFrom(PassportSdk.getContext()));
    // VerifyCenterInitParser produces the VerifyCenterInitResult delivered to httpCallback.
    request.setParser(new VerifyCenterInitParser());
    request.setCallback(httpCallback);
    PassportSdk.getCoreApi().execute(request);
  }

  /**
   * Same arguments as checkEnvironmentWithParams, sent to the retry endpoint. The timestamp and
   * nonce are regenerated, and httpCallback is attached unwrapped, so this is the last attempt.
   */
  static void checkEnvironmentRetry(
      String account, String phone, String code, int type, HttpCallback<AuthInfo2> httpCallback) {
    HttpRequest<AuthInfo2> request =
        PassportApi.getPassportApi2().checkEnvironmentRetry(
            UserInfoHelper.getUserId(),
            "1.1",
            StringUtils.encrypt(phone),
            account,
            1,
            code,
            System.currentTimeMillis() / 1000,
            type,
            PassportSdk.getEventApi().getSessionId(),
            StringUtils.getNonce());
    request.setParser(new CheckEnvironmentParser());
    request.setCallback(httpCallback);
    PassportSdk.getCoreApi().execute(request);
  }

  /**
   * StrategyCallback reads the "thirdlogin" object from the reply and passes it to
   * ThirdLoginConfig.applyConfig. No caller callback is involved.
   */
  public static void fetchStrategy() {
    HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
    request.setMethod(0);
    request.setUrl("https://config.example/kestrel/fetch?key=passport-{strategy-[all]}");
    request.setCallback(new StrategyCallback());
    PassportSdk.getCoreApi().execute(request);
  }
}
