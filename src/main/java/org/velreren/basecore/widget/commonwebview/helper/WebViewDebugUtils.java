package org.velreren.basecore.widget.commonwebview.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the web container runs in debug mode: a debuggable build.
 */
public class WebViewDebugUtils {

    public static boolean isDebugEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
