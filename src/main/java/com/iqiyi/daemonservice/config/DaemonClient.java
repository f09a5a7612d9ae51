package com.iqiyi.daemonservice.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the two services of a daemon pair. Each side started here starts its peer again when
 * it is started (DaemonService), so stopping one brings it back while the other runs.
 */
public class DaemonClient {

    private static final String TAG = "DaemonClient";

    private static DaemonConfigurations current;

    private final DaemonConfigurations configurations;

    public DaemonClient(DaemonConfigurations configurations) {
        this.configurations = configurations;
    }

    /** The pair set up by the last init, or null. */
    public static DaemonConfigurations getConfigurations() {
        return current;
    }

    public void init(Context context) {
        if (configurations == null || context == null) {
            return;
        }
        current = configurations;
        startService(context, configurations.persistentConfig);
        startService(context, configurations.daemonConfig);
    }

    static void startService(Context context, DaemonConfigurations.DaemonConfiguration config) {
        if (config == null || config.serviceName == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), config.serviceName));
            context.startService(intent);
        } catch (Exception e) {
            // Background start limits (API 26+) refuse the start; the pair then waits for the next init.
            Log.w(TAG, "start " + config.serviceName + " failed: " + e);
        }
    }

    /** Starts the persistent side of the pair last set up. */
    public static void startPersistent(Context context) {
        if (current != null) {
            startService(context, current.persistentConfig);
        }
    }
}
