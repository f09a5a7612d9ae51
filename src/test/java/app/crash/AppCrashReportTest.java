/*
 * The test application enables crash reporting on start. The test crashes a worker thread and
 * expects one callback log under "Xcrash.callback". It then stops the reporter through the
 * application, crashes again and expects the count still to be one.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.app.TestSnapApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import crash.log.XLog;

/**
 * The app's start turns on crash reporting: a crash on a worker thread reaches the crash callback, until
 * the start-up report stops the reporter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class AppCrashReportTest {

    @Test
    public void aWorkerCrashIsReportedUntilTheReporterStops() throws Exception {
        // Debug logging must be on for the callback's log line to appear in ShadowLog.
        XLog.enableDebug();
        crashAWorker();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Xcrash.callback");
        assertEquals(1, logs.size());
        // The message begins with the prefix followed by the Java-crash type.
        assertTrue(logs.get(0).msg.startsWith("crash happened:" + CrashConfig.TYPE_JAVA_CRASH));

        SnapApplication.getInstance().stopCrashReporter();
        crashAWorker();
        // The count is unchanged, so the second crash did not reach the callback once the reporter
        // was stopped.
        assertEquals(1, ShadowLog.getLogsForTag("Xcrash.callback").size());
    }

    private static void crashAWorker() throws InterruptedException {
        // The thread dies with an uncaught exception, which goes to the process-wide default
        // handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker broke");
        }, "worker");
        worker.start();
        // join returns after the dying thread has finished its handling, so the log is checked
        // after the handler ran.
        worker.join();
    }
}
