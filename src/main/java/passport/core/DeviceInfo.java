package passport.core;

import java.util.Map;

import android.support.v4.util.Pair;

import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.model.ContextHolder;

/**
 * Device and app descriptors that the host provides, along with header and parameter maps for
 * requests.
 */
public interface DeviceInfo {
    String getVersion();

    String getOsVersion();

    String getTimeZone();

    Map<String, String> getHeaders();

    String getScreenSize();

    String getAppId();

    String getUserAgent();

    String getLocale();

    String getPlatform();

    String getCarrier();

    String getModel();

    Pair<String, String> getExtras();

    String getParam(String key);

    String getNetworkType();

    // The SDK also reads the values above under the names below.

    default String getAgentType() {
        return getUserAgent();
    }

    default String getPtid() {
        return getCarrier();
    }

    default String getPlatformId() {
        return getPlatform();
    }

    default String getPlatformCode() {
        return getPlatform();
    }

    default String getDeviceId() {
        return getModel();
    }

    /** "cn" or "tw". */
    default String getAppRegion() {
        return getScreenSize();
    }

    default String getAppLm() {
        return getScreenSize();
    }

    default String getLang() {
        return getScreenSize();
    }

    /** "zh_TW" in the tw region, else "zh_CN". */
    default String getLanguage() {
        return "tw".equals(getScreenSize()) ? "zh_TW" : "zh_CN";
    }

    default Pair<String, String> getLocation() {
        return getExtras();
    }

    default Map<String, String> getExtraParams() {
        return getHeaders();
    }

    default String getVersionName() {
        return StringUtils.getVersionName(ContextHolder.context);
    }

    /** Brand, model and system of the device, as StringUtils.getDeviceInfo gives them. */
    default String getDeviceInfo() {
        return StringUtils.getDeviceInfo(ContextHolder.context);
    }

    /** One id for every request of this run of the app. */
    default String getSessionId() {
        return Session.ID;
    }

    default String getLoginToken() {
        return getParam("login_token");
    }

    default String getUnionApp() {
        return getParam("union_app");
    }

    final class Session {
        static final String ID = StringUtils.getNonce();
    }
}
