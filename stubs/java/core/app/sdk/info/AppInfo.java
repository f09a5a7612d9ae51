// Stand-in for the maker's device-identity SDK (core.app.sdk): the app's version name from the package manager.
package core.app.sdk.info;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
