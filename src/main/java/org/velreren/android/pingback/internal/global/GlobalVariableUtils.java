package org.velreren.android.pingback.internal.global;

import android.content.Context;
import android.os.Bundle;

import org.velreren.android.pingback.log.PingbackLog;
import org.velreren.android.pingback.session.SessionManager;

/**
 * Saves the session of this process to GlobalVariableProvider, and loads the saved one.
 */
public final class GlobalVariableUtils {
    private GlobalVariableUtils() {
    }

    public static void save(Context context) {
        try {
            context.getContentResolver().call(GlobalVariableProvider.getUri(context),
                    GlobalVariableProvider.METHOD_SAVE, null, SessionManager.toBundle());
        } catch (RuntimeException e) {
            PingbackLog.error("PingbackManager.GlobalVariableUtils", e);
        }
    }

    /**
     * Null when nothing was saved or the provider can't be reached.
     */
    public static Bundle load(Context context) {
        try {
            return context.getContentResolver().call(GlobalVariableProvider.getUri(context),
                    GlobalVariableProvider.METHOD_LOAD, null, null);
        } catch (RuntimeException e) {
            PingbackLog.error("PingbackManager.GlobalVariableUtils", e);
            return null;
        }
    }
}
