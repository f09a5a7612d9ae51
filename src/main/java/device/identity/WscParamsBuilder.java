/*
 * Assembles an ordered map of wsc_ request parameters from the platform type, the locale, device
 * identifiers and, when a ParamSource is set, the location. Any exception or error while building
 * makes the whole method return null instead of a partial map.
 */
package device.identity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.velreren.baselib.utils.device.DeviceInfoUtils;
import app.identity.DeviceIdentity;

import java.util.LinkedHashMap;
import java.util.Locale;

public class WscParamsBuilder {
    public interface ParamSource {
        String getLocationInfo(Context context, int level);
    }

    private static ParamSource paramSource;

    public static LinkedHashMap<String, String> buildWscParams(Context context) {
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (paramSource != null) {
                // The location string must split on "," into exactly two parts. The first goes to
                // wsc_lgt and the second to wsc_ltt, and any other count leaves both empty. A null
                // string throws here, and the method then returns null.
                String[] location = paramSource.getLocationInfo(context, 0).split(",");
                if (location != null && location.length == 2) {
                    map.put("wsc_lgt", location[0]);
                    map.put("wsc_ltt", location[1]);
                } else {
                    map.put("wsc_lgt", "");
                    map.put("wsc_ltt", "");
                }
            }
            map.put("wsc_tt", PlatformUtils.isPad() ? "03" : "02");
            map.put("wsc_ost", "14");
            String lang = Locale.getDefault().getLanguage();
            map.put("wsc_osl", Uri.encode(lang));
            map.put("wsc_st", DeviceIdentity.getSerialNumber(context));
            // Colons become dashes and letters are upper-cased, so "aa:bb" becomes "AA-BB".
            map.put("wsc_sm", DeviceIdentity.getMacAddressRaw(context).replace(':', '-').toUpperCase());
            map.put("wsc_istr", DeviceIdentity.getQiyiId(context));
            map.put("wsc_sp", "");
            map.put("wsc_iip", "");
            map.put("wsc_sid", String.valueOf(DeviceInfoUtils.getSid(context)));
            map.put("wsc_cc", "");
            map.put("wsc_isc", DeviceInfoUtils.getIsc(context));
            map.put("wsc_ldt", Uri.encode(Build.MODEL));
            map.put("wsc_imei", DeviceIdentity.getImei(context));
            return map;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
