package device.identity;

import android.content.Context;

/**
 * Which edition of the app this is, told by its package name (pad, PPS, international).
 */
public class PackageChecks {

    private static boolean nameHas(Context context, String part) {
        return context != null && context.getPackageName() != null && context.getPackageName().contains(part);
    }

    public static boolean isPadApp(Context context) {
        return nameHas(context, "pad");
    }

    public static boolean isPpsApp(Context context) {
        return nameHas(context, "pps");
    }

    public static boolean isI18nApp(Context context) {
        return nameHas(context, "intl") || nameHas(context, "i18n");
    }
}
