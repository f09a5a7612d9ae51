package passport.core;

import java.util.Map;

import android.support.v4.util.Pair;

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
}
