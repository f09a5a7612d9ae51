package crash.log;

import android.content.Context;
import android.os.Build;

/**
 * Device facts put into crash reports.
 */
public class DeviceUtils {

    /**
     * The model name of this device, empty when the system gives none.
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
