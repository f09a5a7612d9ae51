/*
 * Appends device and client parameters to a web URL: device id, qyid, network type, OS version and
 * stored location. It also adds src and platform defaults when the URL lacks them. Any fragment is
 * moved to the end so the parameters stay in the query.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.identity.DeviceIdentity;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceInfo;
import org.velreren.basecore.sharedpref.SpUtils;

public class WebUrlBuilder {

    public static String buildWebUrl(Context context, String webUrl) {
        String imei = DeviceIdentity.getImei(context);
        String imsi = app.passport.settings.StringUtils.getNetworkType(context);
        String osVersion = DeviceInfo.getOsVersion();
        if (!TextUtils.isEmpty(imei)) {
            // The id is encoded only when non-empty. A null id is appended by StringBuffer as the
            // text "null".
            imei = StringUtils.encode(imei);
        }
        StringBuffer paramBuffer = new StringBuffer();
        paramBuffer.append("deviceId=").append(imei).append("&qyid=").append(DeviceIdentity.getQiyiId(context)).append("&network=").append(imsi).append("&ov=").append(osVersion).append("&location=").append(SpUtils.getString(context, "PHONE_TICKETS_GPS_INFO", "0.000000,0.000000"));
        // src and platform are added only when absent, so a caller's own values are kept.
        if ((Uri.parse(webUrl).getQueryParameter("src") == null)) {
            paramBuffer.append("&src=").append("android");
        }
        if (Uri.parse(webUrl).getQueryParameter("platform") == null) {
            paramBuffer.append("&platform=").append("GPhone");
        }
        String groupStr = paramBuffer.toString();
        // Example: "a#b" becomes "a?params#b". The fragment is split off first so the parameters
        // come before it.
        int index = webUrl.indexOf("#");
        if (index > -1) {
            String endStr = webUrl.substring(index);
            webUrl = webUrl.substring(0, index);
            groupStr = groupStr + endStr;
        }
        // Joins with "&" unless the URL already ends in "?" or "&". So "x?y" gets "x?y&params" and
        // "x?" gets "x?params".
        if (webUrl.contains("?")) {
            if (webUrl.endsWith("?") || webUrl.endsWith("&")) {
                webUrl = webUrl + groupStr;
            } else {
                webUrl = webUrl + "&" + groupStr;
            }
        } else {
            webUrl = webUrl + "?" + groupStr;
        }
        return webUrl;
    }
}
