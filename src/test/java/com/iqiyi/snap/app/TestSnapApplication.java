package com.iqiyi.snap.app;

import org.greenrobot.eventbus.EventBus;

import app.identity.DeviceIdentity;

import java.lang.reflect.Field;

import localserver.LocalServer;

/**
 * The app as its start and job tests run it (@Config(application = TestSnapApplication.class)): the local
 * server stand-in starts before the app reads its base-URL settings, and each test's Application finds the
 * event bus empty and the process known as the main one, as a new process would (Robolectric creates one
 * Application per test in one process, and the app's start leaves threads running into the next test).
 */
public class TestSnapApplication extends SnapApplication {
    static {
        try {
            LocalServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DeviceIdentity.isMainProcess(this);
        // A device names the app's native library folder; Fresco's SoLoader reads it when the image pipeline starts.
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        super.onCreate();
    }
}
