/*
 * Gathers the device, account, session and location values that passport requests carry and hands
 * the result to ParamSigner. They are attached either as a URL query or as map entries. On the URL
 * path, signUrl has buildQuery make the encoded query, adds app_version, and signs the whole URL.
 * On the map path, encodeAndSignParams has putCommonParams fill in raw values, has encodeValues
 * URL-encode every entry, and signs the map. Values are read fresh on each call from PassportSdk,
 * LoginStateManager, LoginManager and FingerprintHelper.
 */
package passport.api;

import android.net.Uri;
import android.text.TextUtils;

import android.support.v4.util.Pair;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginManager;
import passport.login.LoginStateManager;
import passportsdk.core.sign.ParamSigner;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestParamsBuilder {

    public static String appendAppVersion(String url) {
        // Empty URLs and any URL that already holds app_version= are skipped, so the parameter is
        // never added twice.
        if (!TextUtils.isEmpty(url) && !url.contains("app_version=")) {
            String v = StringUtils.getAppVersion(PassportSdk.getContext());
            String encodedVer = StringUtils.urlEncode(v);
            return StringUtils.appendParam(url, "app_version=" + encodedVer);
        } else {
            return url;
        }
    }

    private static String buildQuery(String url, boolean include) {
        String ptid = PassportSdk.getEventApi().getPtid();
        String realPtid;
        // The account ptid is replaced by one of two fixed values only when four things hold: the
        // network is up, the client is not a third-party one, the URL is not excluded, and it
        // targets the user info action. Otherwise the event API's ptid is used. url is read only
        // for this choice.
        if (StringUtils.isNetworkAvailable(PassportSdk.getContext())
                && !PassportSdk.getSettings().isThirdPartyClient()
                && !StringUtils.isExcludedUrl(url)
                && url.contains("passport.vendor.example/apis/user/info.action")) {
            boolean newClient = PassportSdk.getSettings().isNewClient();
            if (newClient) {
                realPtid = "YOUR_PTID_NEW_CLIENT";
            } else {
                realPtid = "YOUR_PTID_CLIENT";
            }
        } else {
            realPtid = ptid;
        }
        Pair location = PassportSdk.getEventApi().getLocation();
        // Without a location, lat and lon are still sent, as empty values.
        String lat = location != null ? (String) location.first : "";
        String lon = location != null ? (String) location.second : "";
        StringBuilder commonBuilder = new StringBuilder();
        String v = PassportSdk.getEventApi().getAgentType();
        // Every value is URL-encoded and pairs are joined with &, with no leading separator.
        // signUrl attaches the result to the URL through StringUtils.appendParam.
        commonBuilder.append("agenttype=");
        commonBuilder.append(StringUtils.urlEncode(v));
        String l = PassportSdk.getEventApi().getLang();
        commonBuilder.append("&lang=");
        commonBuilder.append(StringUtils.urlEncode(l));
        String lm = PassportSdk.getEventApi().getAppLm();
        commonBuilder.append("&app_lm=");
        commonBuilder.append(StringUtils.urlEncode(lm));
        commonBuilder.append("&device_id=");
        commonBuilder.append(StringUtils.urlEncode(StringUtils.getDeviceId()));
        commonBuilder.append("&hfvc=");
        commonBuilder.append(StringUtils.urlEncode("95"));
        commonBuilder.append("&device_name=");
        commonBuilder.append(StringUtils.urlEncode(StringUtils.getDeviceName()));
        commonBuilder.append("&device_type=");
        commonBuilder.append(StringUtils.urlEncode(StringUtils.getDeviceType()));
        commonBuilder.append("&qyidv2=");
        commonBuilder.append(StringUtils.urlEncode(StringUtils.getQyidV2()));
        commonBuilder.append("&ptid=");
        commonBuilder.append(StringUtils.urlEncode(realPtid));
        commonBuilder.append("&s2=");
        commonBuilder.append(StringUtils.urlEncode(LoginStateManager.getInstance().getS2()));
        commonBuilder.append("&s3=");
        commonBuilder.append(StringUtils.urlEncode(LoginStateManager.getInstance().getS3()));
        commonBuilder.append("&s4=");
        commonBuilder.append(StringUtils.urlEncode(LoginStateManager.getInstance().getS4()));
        String dfp = FingerprintHelper.getFingerprint();
        commonBuilder.append("&dfp=");
        commonBuilder.append(StringUtils.urlEncode(dfp));
        commonBuilder.append("&lat=");
        commonBuilder.append(StringUtils.urlEncode(lat));
        commonBuilder.append("&lon=");
        commonBuilder.append(StringUtils.urlEncode(lon));

        String fromSdk = StringUtils.getFromSdk();
        commonBuilder.append("&fromSDK=");
        commonBuilder.append(StringUtils.urlEncode(fromSdk));
        String sdkVer = "10.10.5";
        commonBuilder.append("&sdk_version=");
        commonBuilder.append(StringUtils.urlEncode(sdkVer));
        String biqid = StringUtils.getBiqid();
        commonBuilder.append("&biqid=");
        commonBuilder.append(StringUtils.urlEncode(biqid));
        String iqid = StringUtils.getIqid();
        commonBuilder.append("&iqid=");
        commonBuilder.append(StringUtils.urlEncode(iqid));
        // include adds the session id as QC005; signUrl always passes true.
        if (include) {
            String sessionId = LoginManager.getInstance().getSessionId();
            commonBuilder.append("&QC005=");
            commonBuilder.append(StringUtils.urlEncode(sessionId));
        }
        return commonBuilder.toString();
    }

    public static String buildDefaultQuery(boolean include) {
        // An empty URL never contains the user info path, so the default query always carries the
        // event API's ptid.
        return buildQuery("", include);
    }

    public static void prepareParams(Map<String, String> params) {
        // Delegates to encodeAndSignParams, so retry type 2 in ApiProxyFactory signs the same way
        // as its default branch.
        encodeAndSignParams(params);
    }

    public static void mergeParams(Map<String, String> target, Map<String, String> source) {
        // A null source changes nothing. Entries with a null key are dropped, and keys already in
        // target are overwritten by source.
        if (source == null) {
            return;
        }
        if (target == null) {
            target = new HashMap<>();
        }
        for (Map.Entry<String, String> entry : source.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                target.put(key, entry.getValue());
            }
        }
    }

    /**
     * Unlike encodeAndSignParams, values are signed as given, without URL encoding.
     */
    public static void signParams(TreeMap<String, String> params) {
        putCommonParams(params);
        ParamSigner.sign(params);
    }

    public static String signUrl(String url) {
        // The query goes on first, then app_version, then signing, so the URL handed to
        // ParamSigner already holds every appended parameter.
        String append = buildQueryWithQc005(url);
        url = StringUtils.appendParam(url, append);
        url = appendAppVersion(url);
        return ParamSigner.sign(url);
    }

    public static void encodeAndSignParams(Map<String, String> params) {
        // putCommonParams overwrites same-named keys with raw values. encodeValues then returns a
        // map with every value URL-encoded, and putAll writes it back, so the caller's own values
        // are encoded too. Calling this twice on one map would pass each value through urlEncode
        // twice.
        putCommonParams(params);
        Map<String, String> encodedParams = encodeValues(params);
        params.putAll(encodedParams);
        ParamSigner.sign(params);
    }

    public static String buildTauthCookieUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        // The suffixes start with a dot, so subdomains of the three domains match but the bare
        // domains do not.
        if (!host.endsWith(".vendor.example") && !host.endsWith(".video.example") && !host.endsWith(".partner.example")) {
            // invalid host, do not send tauthcookie, return original url
            return url;
        }
        String authCookie = UserInfoHelper.getUserId();
        if (TextUtils.isEmpty(authCookie)) {
            // no login user, do not send tauthcookie, return original url
            return url;
        }
        String dfp = FingerprintHelper.getFingerprint();
        if (TextUtils.isEmpty(dfp)) {
            // no device fingerprint, do not send tauthcookie, return original url
            return url;
        }
        String agentType = PassportSdk.getEventApi().getAgentType();
        String deviceId = StringUtils.getDeviceId();
        String ptid = PassportSdk.getEventApi().getPtid();
        String sdkVersion = "10.10.5";
        String appVersion = StringUtils.getAppVersion(PassportSdk.getContext());
        String biqid = StringUtils.getBiqid();
        String iqid = StringUtils.getIqid();
        // Only cb_url, biqid and iqid are URL-encoded. The original URL travels encoded in cb_url,
        // and the user id is sent as authcookie.
        String url2 = "https://passport.vendor.example:443/apis/reglogin/generate_tauthcookie.action" +
                "?authcookie=" + authCookie +
                "&agenttype=" + agentType +
                "&device_id=" + deviceId +
                "&hfvc=" + "95" +
                "&ptid=" + ptid +
                "&dfp=" + dfp +
                "&sdk_version=" + sdkVersion +
                "&app_version=" + appVersion +
                "&cb_url=" + StringUtils.urlEncode(url) +
                "&biqid=" + StringUtils.urlEncode(biqid) +
                "&iqid=" + StringUtils.urlEncode(iqid);
        return url2;
    }

    public static void putCommonParams(Map<String, String> params) {
        // Every key is put, overwriting caller values, with two exceptions. A caller-supplied
        // app_version is kept, and lat and lon are added only when a location exists.
        String agentType = PassportSdk.getEventApi().getAgentType();
        params.put("agenttype", agentType);
        String deviceId = StringUtils.getDeviceId();
        params.put("device_id", deviceId);
        String hfpc = "95";
        params.put("hfvc", hfpc);
        String deviceName = StringUtils.getDeviceName();
        params.put("device_name", deviceName);
        String deviceType = StringUtils.getDeviceType();
        params.put("device_type", deviceType);
        String lang = PassportSdk.getEventApi().getLang();
        params.put("lang", lang);
        String appLm = PassportSdk.getEventApi().getAppLm();
        params.put("app_lm", appLm);
        String qyidV2 = StringUtils.getQyidV2();
        params.put("qyidv2", qyidV2);
        String ptid = PassportSdk.getEventApi().getPtid();
        params.put("ptid", ptid);
        String s2 = LoginStateManager.getInstance().getS2();
        params.put("s2", s2);
        String s3 = LoginStateManager.getInstance().getS3();
        params.put("s3", s3);
        String s4 = LoginStateManager.getInstance().getS4();
        params.put("s4", s4);
        String dfp = FingerprintHelper.getFingerprint();
        params.put("dfp", dfp);
        String QC005 = LoginManager.getInstance().getSessionId();
        params.put("QC005", QC005);

        Pair location = PassportSdk.getEventApi().getLocation();
        // The raw Pair yields Object halves, so the map is used raw to store them.
        if (location != null) {
            ((Map) params).put("lat", location.first);
            ((Map) params).put("lon", location.second);
        }
        if (!params.containsKey("app_version")) {
            String appVersion = StringUtils.getAppVersion(PassportSdk.getContext());
            params.put("app_version", appVersion);
        }
        // sdk version
        String sdkVer = "10.10.5";
        params.put("sdk_version", sdkVer);
        // fromSdk
        String fromSdk = StringUtils.getFromSdk();
        params.put("fromSDK", fromSdk);
        String biqid = StringUtils.getBiqid();
        params.put("biqid", biqid);
        String iqid = StringUtils.getIqid();
        params.put("iqid", iqid);
    }

    private static String buildQueryWithQc005(String url) {
        return buildQuery(url, true);
    }

    private static Map<String, String> encodeValues(Map<String, String> src) {
        // null gives a new empty map, and an empty map is returned as the same instance. Otherwise
        // a new map holds the same keys with encoded values. When called from encodeAndSignParams
        // the map is never empty, because putCommonParams has already filled it.
        if (src == null) {
            return new HashMap<>();
        }
        if (src.size() == 0) {
            return src;
        }
        Map<String, String> dest = new HashMap<>();
        for (Map.Entry<String, String> entry : src.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            String encoded = StringUtils.urlEncode(value);
            dest.put(key, encoded);
        }
        return dest;
    }
}
