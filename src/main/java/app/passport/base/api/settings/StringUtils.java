package app.passport.base.api.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Base of auth.util.StringUtils: the network and text checks it forwards to. Network and OS
 * answers come from app.passport.settings.StringUtils.
 */
public class StringUtils {

    protected StringUtils() {
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        return app.passport.settings.StringUtils.getNetworkInfo(context);
    }

    public static String getOsVersion() {
        return app.passport.settings.StringUtils.getOsVersion();
    }

    /** Null and "" count as the same text. */
    public static boolean isSameText(String str1, String str2) {
        return TextUtils.equals(str1 == null ? "" : str1, str2 == null ? "" : str2);
    }

    /** A value the server sent: neither empty nor the text "null". */
    public static boolean isAllowedValue(String str) {
        return !TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str);
    }

    /** Whether WeChat (the sign-in way with platform code 29) is installed. */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
