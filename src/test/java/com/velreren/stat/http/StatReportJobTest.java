/*
 * Checks that a successful upload's statistics reach the local statistics endpoint. The test posts
 * a login event so the uploader starts, writes a 12-byte file, and reports success through
 * StatisticsRepo with 1500 as the duration. It then polls PublishEndpoints until a report whose tm
 * is 1500 appears, and checks that report's business, size and state. The After method logs out so
 * the next test starts signed out.
 */
package com.velreren.stat.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import app.passport.PassportService;
import app.system.SystemInfoService;
import com.velreren.d.bos.StatisticsRepo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.PublishEndpoints;

/**
 * The statistics of a finished upload go through StatReporter to the statistics server, with the
 * file's size, its state and the uploading business.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class StatReportJobTest {

    @Test
    public void anUploadsStatisticsReachTheServer() throws Exception {
        // A login starts the uploader, whose environment the report carries, as the passport's event does in the app.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PassportService.LoginEvent());
        // Runs the main looper so any main-thread subscriber handles the login before the report
        // is made.
        shadowOf(Looper.getMainLooper()).idle();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // "twelve bytes" is 12 UTF-8 bytes, which is the "sz" value the report must carry.
        Files.write(clip.toPath(), "twelve bytes".getBytes(StandardCharsets.UTF_8));
        String business = SystemInfoService.getInstance().getAppName();

        // The 1500 passed here comes back as the report's tm value, which is how find picks out
        // this report.
        StatisticsRepo.INSTANCE.reportSuccess(business, clip, 1500, 8, 0);
        TestSignIn.await(() -> find("1500") != null);
        Map<String, String> report = find("1500");

        // The failure message lists every report received, to show what arrived when none matched.
        assertNotNull(PublishEndpoints.stats().toString(), report);
        assertEquals(business, report.get("bsn"));
        assertEquals("12", report.get("sz"));
        assertEquals("3", report.get("s"));
    }

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    /**
     * Returns the first received report whose tm equals the given text, or null if none matches
     * yet. The await above keeps calling it until it stops returning null.
     */
    private static Map<String, String> find(String duration) {
        for (Map<String, String> report : PublishEndpoints.stats()) {
            if (duration.equals(report.get("tm"))) {
                return report;
            }
        }
        return null;
    }
}
