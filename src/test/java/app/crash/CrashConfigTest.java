/*
 * Unit tests of CrashConfig and ConfigBuilder. With Java crash handling on, init wraps the current
 * default handler: a crash is logged by the callback and then passed on, and stop puts the old
 * handler back. With it off, the handler is left as it was, and a builder with no context yields
 * the default callback, an empty model and no dump path. Every test changes the process-wide
 * default handler, so the field taken at construction and the @After restore stop one test's
 * handler leaking into the next.
 */
package app.crash;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import app.crash.config.ConfigBuilder;
import app.crash.config.ConfigSnapshot;
import app.crash.config.DefaultCrashCallback;
import crash.log.XLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashConfigTest {

    /**
     * JUnit builds a new instance per test, so this holds the handler in place before each test.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void javaCrashReachesCallbackThenPreviousHandler() {
        final Throwable[] passedOn = new Throwable[1];
        // Records whatever throwable reaches it, to show that the crash was chained on.
        Thread.UncaughtExceptionHandler previous = (t, e) -> passedOn[0] = e;
        Thread.setDefaultUncaughtExceptionHandler(previous);
        XLog.enableDebug();
        Application app = RuntimeEnvironment.getApplication();
        ConfigSnapshot config = new ConfigBuilder().setEnableJavaCrash(true).build();
        CrashConfig.getInstance().init(app, config);
        // init fills in the dump path as the "crash" directory under the app's files dir.
        assertEquals(new File(app.getFilesDir(), "crash").getAbsolutePath(), config.getDumpPath());

        RuntimeException crash = new IllegalStateException("boom");
        // Calls the installed handler directly on the test thread, so the callback and chaining
        // run before the next line.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Xcrash.callback");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith("crash happened:" + CrashConfig.TYPE_JAVA_CRASH));
        // The very same throwable object is handed to the previous handler.
        assertSame(crash, passedOn[0]);

        CrashConfig.getInstance().stop();
        // stop restores the exact handler init found.
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void javaCrashOffLeavesHandlerAlone() {
        Thread.UncaughtExceptionHandler previous = (t, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // A default builder leaves Java crash handling off, so init installs nothing.
        CrashConfig.getInstance().init(RuntimeEnvironment.getApplication(), new ConfigBuilder().build());
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void buildWithoutContextKeepsModelEmptyAndUsesDefaultCallback() {
        ConfigSnapshot config = new ConfigBuilder().build();
        assertTrue(config.getCallback() instanceof DefaultCrashCallback);
        assertEquals("", config.getDeviceModel());
        assertNull(config.getDumpPath());
        // Each build() gives a new snapshot object.
        assertNotSame(config, new ConfigBuilder().build());
    }
}
