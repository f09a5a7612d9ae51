/*
 * Reads the listed ROM properties in order through reflection on android.os.SystemProperties and
 * caches the first non-empty value as the suffix; the synchronized getter makes the lookup run
 * once per process.
 */
package messagedelivery.core.system;

import android.text.TextUtils;

/**
 * 系统版本的附加后缀：定制系统（如 EMUI、MIUI）在 ro.build.version.* 里给出的版本名
 */
public class OsExtra {

    private static final String[] ROM_PROPERTIES = {"ro.build.version.emui", "ro.miui.ui.version.name", "ro.build.version.opporom", "ro.vivo.os.version"};
    private static String osSuffix;

    public static synchronized String getOsSuffix() {
        if (osSuffix == null) {
            // Set before probing so an empty result is cached too: a device with none of the keys
            // is probed once, not on every call.
            osSuffix = "";
            for (String key : ROM_PROPERTIES) {
                String value = systemProperty(key);
                if (!TextUtils.isEmpty(value)) {
                    osSuffix = value;
                    break;
                }
            }
        }
        return osSuffix;
    }

    public static boolean hasOsSuffix() {
        return !TextUtils.isEmpty(getOsSuffix());
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
