/*
 * Supplies the passport folder path under the app's internal files directory, and the name of the
 * switch-info preferences store.
 */
package app.passport.settings;

import android.content.Context;

import java.io.File;

public class PassportPaths {

    public static String getPassportDirPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath()+
                File.separator+"passport";
        return path;
    }

    public static String getSwitchInfoPrefsName() {
        return "psdk_switch_info";
    }
}
