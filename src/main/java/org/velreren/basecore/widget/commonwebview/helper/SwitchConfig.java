package org.velreren.basecore.widget.commonwebview.helper;

import android.content.Context;

import org.velreren.basecore.sharedpref.SpUtils;

/**
 * On/off switches of the web container kept in "webview_sp" ("1" is on), as the debug page's
 * switch list edits them.
 */
public class SwitchConfig {

    private static SwitchConfig instance;
    private final Context context;

    private SwitchConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SwitchConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SwitchConfig(context);
        }
        return instance;
    }

    public boolean isEnabled(String name) {
        return "1".equals(SpUtils.getString(context, name, "", "webview_sp"));
    }
}
