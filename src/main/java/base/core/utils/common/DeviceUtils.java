package base.core.utils.common;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
