package im.push.util;

import android.os.Build;

public class VersionUtils {

    /**
     * Android Sdk 版本是否低于
     *
     * @return true 低于
     * false 高于或等于
     */
    public static boolean isSdkVersionBelow(int sdkInt) {
        // Strict comparison, so running exactly on sdkInt returns false.
        return (Build.VERSION.SDK_INT < sdkInt);
    }


}
