package org.velreren.basecore.widget.commonwebview.helper;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.basecore.sharedpref.SpUtils;

/**
 * Which page loads report their timing, as the cloud settings in "webview_sp" say: mode 1 turns
 * sampling on; pages whose URL or host appears in the lists always report, the others at the
 * sample rate (0 to 1).
 */
public class TimingSampler {

    private static final String SP = "webview_sp";

    public static int getSamplingMode(Context context) {
        return SpUtils.getInt(context, "_NC_WEB_TIMING_MODE", 0, SP);
    }

    public static String[] getSampleUrls(Context context) {
        return split(SpUtils.getString(context, "_NC_WEB_TIMING_URLS", "", SP));
    }

    public static String[] getSampleHosts(Context context) {
        return split(SpUtils.getString(context, "_NC_WEB_TIMING_HOSTS", "", SP));
    }

    public static double getSampleRate(Context context) {
        return SpUtils.getFloat(context, "_NC_WEB_TIMING_RATE", 0f, SP);
    }

    /** Whether value contains one of the entries. */
    public static boolean matchesAny(String value, String[] entries) {
        if (TextUtils.isEmpty(value) || entries == null) {
            return false;
        }
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry) && value.contains(entry)) {
                return true;
            }
        }
        return false;
    }

    private static String[] split(String list) {
        return TextUtils.isEmpty(list) ? new String[0] : list.split(",");
    }
}
