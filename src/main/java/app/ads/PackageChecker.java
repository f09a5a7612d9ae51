/*
 * Tells whether a package is installed by asking the PackageManager for its info. The manager
 * throws NameNotFoundException for an unknown package, and that becomes false; a null or empty
 * name is false without a lookup.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velreren.baselib.utils.StringUtils;

public class PackageChecker {
    /**
     * 判断某个app包名是否安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
