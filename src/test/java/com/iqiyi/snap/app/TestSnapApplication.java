package com.iqiyi.snap.app;

import android.content.ComponentName;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import app.evneria.EvneRiaManager;
import app.feed.data.FeedDataManager;
import app.passport.module.manager.UserInfoManager;
import app.identity.DeviceIdentity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

    /** The handler a new process starts with, before the app's crash handlers chain onto it. */
    private static final Thread.UncaughtExceptionHandler PROCESS_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Robolectric ends each test's Application here; what the app's start put into the process goes
     * with it, as when a process ends: its crash handlers, the editor engine loaded into this
     * Application's files folder, and paused frames.
     */
    @Override
    public void onTerminate() {
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_HANDLER);
        // Job tests pause frames to step them with the clock; the next test starts with them running.
        ShadowChoreographer.setPaused(false);
        try {
            for (String name : new String[]{"libsReady", "initialized"}) {
                Field field = EvneRiaManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setBoolean(EvneRiaManager.getInstance(), false);
            }
            // The passport's user, held in memory by the process-wide UserInfoManager, is signed out with the app.
            UserInfoManager.getInstance().reload();
            // Its listeners are the ended app's pages, which no device would keep past their process.
            Field listeners = UserInfoManager.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((java.util.Collection<?>) listeners.get(UserInfoManager.getInstance())).clear();
            // The feed cache is one per process, its lists seeded from preferences: the next test finds it as a
            // new process does (empty lists, paging from the start, no loads under way).
            getSharedPreferences("FEEDDATA", MODE_PRIVATE).edit().clear().commit();
            Constructor<FeedDataManager> feeds = FeedDataManager.class.getDeclaredConstructor();
            feeds.setAccessible(true);
            FeedDataManager fresh = feeds.newInstance();
            for (Field field : FeedDataManager.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(FeedDataManager.getInstance(), field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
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
        // Binding the passport's user tracker gives its binder, as on a device (Robolectric hands null unless told);
        // it is handed before the service starts, since starting it binds it too.
        UserTrackerService tracker = Robolectric.buildService(UserTrackerService.class).get();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, UserTrackerService.class), tracker.onBind(null));
        tracker.onCreate();
        super.onCreate();
    }
}
