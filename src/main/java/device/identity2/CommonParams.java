/*
 * Builds common request parameters and picks a device id, each time preferring values from an
 * optional static provider and falling back to built-in sources. getCommonParams copies the
 * provider's extras first and then writes its five fixed keys over them; getDeviceId tries the
 * provider, then the OAID helper, then DeviceIdHelper.
 */
package device.identity2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import core.app.sdk.SdkInfo;
import core.app.sdk.device.CommonParamsProvider;
import core.app.sdk.info.AppInfo;
import core.app.sdk.info.DeviceIdHelper;
import core.app.sdk.info.oaid.OaidHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams {

    /**
     * Static and shared by all calls; when null, every method goes straight to its fallback
     * values.
     */
    private static CommonParamsProvider extraParamsProvider;

    public static String getAppKey() {
        if (extraParamsProvider != null) {
            //如果外部提供的
            String appKey = extraParamsProvider.getAppKey();
            if (!TextUtils.isEmpty(appKey)) {
                return appKey;
            }
        }
        return "APP_KEY_PLACEHOLDER";
    }

    public static Map<String, String> getCommonParams(Context mContext) {
        // LinkedHashMap keeps insertion order, so extras come first; a provider key equal to a
        // fixed name such as app_k is overwritten in place and keeps its earlier position.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        if (extraParamsProvider != null) {
            Map<String, String> extraParams = extraParamsProvider.getExtraParams(mContext);
            if (extraParams != null && !extraParams.isEmpty()) {
                params.putAll(extraParams);
            }
        }
        params.put("app_k", getAppKey());
        params.put("app_v", AppInfo.getAppVersion(mContext));
        params.put("sdk_v", SdkInfo.getSdkVersion());
        params.put("dev_os", Build.VERSION.RELEASE);
        params.put("dev_ua", Uri.encode(Build.MODEL));
        return params;
    }

    //外部提供的优先，其次 OAID，最后兜底
    public static String getDeviceId(Context context) {
        if (extraParamsProvider != null) {
            String deviceId = extraParamsProvider.getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        // The helper is initialised lazily here, before getOaid is read; an empty result drops
        // through to DeviceIdHelper.
        if (!OaidHelper.isInitialized()) {
            OaidHelper.init(context);
        }
        String oaid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return DeviceIdHelper.getDeviceId(context);
    }
}
