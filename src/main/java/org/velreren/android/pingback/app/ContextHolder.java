/*
 * Keeps one process-wide Context. setAppContext stores the application context of what it is
 * given, not the context itself, or null.
 */
package org.velreren.android.pingback.app;

import android.annotation.SuppressLint;
import android.content.Context;

public final class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }
}
