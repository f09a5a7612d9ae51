/*
 * Process-wide singleton for startup work and the test-environment switch. init installs a shake
 * listener only when the device has no valid key. The test flag lives in a static field, while
 * save and load use one preferences key, so loading does not update the in-memory flag on its own.
 */
package com.iqiyi.snap.app;

import android.app.Application;
import android.content.Context;

import com.iqiyi.snap.utils.PrefsHelper;

import app.sensor.ShakeSensorManager;
import app.system.SystemInfoService;

public final class AppBootstrap {
    public static final AppBootstrap instance = new AppBootstrap();
    private static boolean testEnvironment;

    private AppBootstrap() {
    }

    private final void initSdk(Context context) {
        SystemInfoService systemInfoService = SystemInfoService.getInstance();
        // Shake detection is registered only in this case; on a shake, ShakeLaunchAction opens its
        // page.
        if (!systemInfoService.hasValidMkey()) {
            new ShakeSensorManager(context).setOnShakeCallback(new ShakeLaunchAction(context));
        }
    }

    public final void init(Application application) {
        Context applicationContext = application.getApplicationContext();
        initSdk(applicationContext);
    }

    public final void setTestEnvironment(boolean enabled) {
        testEnvironment = enabled;
    }

    public final boolean isTestEnvironment() {
        return testEnvironment;
    }

    public final void saveTestEnvironment(boolean enabled) {
        PrefsHelper.putPrefBoolean("key_test_environment", enabled);
    }

    public final boolean loadTestEnvironment() {
        // Returns false when no value has been saved.
        return PrefsHelper.getPrefBoolean("key_test_environment", false);
    }
}
