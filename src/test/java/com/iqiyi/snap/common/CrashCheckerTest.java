/*
 * Exercises CrashChecker's crash-loop guard through fake crashes handed to the current default
 * uncaught-exception handler. Crash counts land in the LemonPreferences file, under one key for a
 * thread named main and another key for other threads. The first test expects two main crashes
 * followed by checkCrashLoop to delete the app's files and zero the main count. The second test
 * expects one worker crash to keep the files and store a count of 1. It then expects a scheduled
 * reset to zero that count once its delay passes on the looper. The @After step puts back the
 * handler held before the test.
 */
package com.iqiyi.snap.common;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashCheckerTest {

    /**
     * Captured when the test instance is built, before any checker is made, so restore() can undo
     * whatever handler the test installed.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private static void crash(String threadName) {
        // The handler is called directly with a thread that never runs, so nothing is thrown. The
        // thread name decides which count goes up.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(threadName), new RuntimeException());
    }

    @Test
    public void twoMainCrashesInTheWindowClearTheAppFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getFilesDir(), "draft.json");
        assertTrue(cached.createNewFile());
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });

        CrashChecker checker = new CrashChecker(app);
        checker.scheduleReset();
        crash("main");
        crash("main");
        // A second checker, as after a restart, sees the two main crashes through the stored
        // counts.
        new CrashChecker(app).checkCrashLoop();

        assertFalse(cached.exists());
        // The default of -1 means a 0 proves the key was written back as zero, not merely left
        // absent.
        assertEquals(0, app.getSharedPreferences("LemonPreferences", 0).getInt("PrefKeyCrashCountMain", -1));
    }

    @Test
    public void oneCrashKeepsTheFilesAndTheWindowResetsTheCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getFilesDir(), "draft.json");
        assertTrue(cached.createNewFile());

        CrashChecker checker = new CrashChecker(app);
        checker.scheduleReset();
        crash("worker");
        checker.checkCrashLoop();
        assertTrue(cached.exists());
        // A crash on a thread not named main is counted under the Other key.
        assertEquals(1, app.getSharedPreferences("LemonPreferences", 0).getInt("PrefKeyCrashCountOther", -1));

        // a crash cancels the pending reset; a window without crashes zeroes the counts
        new CrashChecker(app).scheduleReset();
        // 21 s of looper time lets the delayed reset posted by scheduleReset run.
        shadowOf(Looper.getMainLooper()).idleFor(21, TimeUnit.SECONDS);
        assertEquals(0, app.getSharedPreferences("LemonPreferences", 0).getInt("PrefKeyCrashCountOther", -1));
    }
}
