package com.velreren.stat.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSnapApplication;
import app.passport.PassportService;
import app.system.SystemInfoService;
import com.velreren.d.bos.StatisticsRepo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import java.time.Duration;

import lite.verify.HeartbeatState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import localserver.PassportEndpoints;
import localserver.PublishEndpoints;
import passport.api2.PassportSdk;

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
        shadowOf(Looper.getMainLooper()).idle();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "twelve bytes".getBytes(StandardCharsets.UTF_8));
        String business = SystemInfoService.getInstance().getAppName();

        StatisticsRepo.INSTANCE.reportSuccess(business, clip, 1500, 8, 0);
        Map<String, String> report = null;
        for (int i = 0; i < 250 && (report = find("1500")) == null; i++) {
            Thread.sleep(20);
        }

        assertNotNull(PublishEndpoints.stats().toString(), report);
        assertEquals(business, report.get("bsn"));
        assertEquals("12", report.get("sz"));
        assertEquals("3", report.get("s"));
    }

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    /** Signs in by phone and the SMS code, as the half-screen login does. */
    private static void signIn(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity login = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((EditText) login.findViewById(passport.R.id.et_phone)).setText(phone);
        login.findViewById(passport.R.id.rl_btl).performClick();
        for (int i = 0; i < 200 && login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") == null; i++) {
            idle();
        }
        ((HeartbeatState) login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(PassportEndpoints.codeSentTo(phone));
        for (int i = 0; i < 200 && !PassportSdk.isLoggedIn(); i++) {
            idle();
        }
        idle();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(25);
    }

    private static Map<String, String> find(String duration) {
        for (Map<String, String> report : PublishEndpoints.stats()) {
            if (duration.equals(report.get("tm"))) {
                return report;
            }
        }
        return null;
    }
}
