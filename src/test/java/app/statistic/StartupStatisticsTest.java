package app.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.ShareStatsEndpoints;

/**
 * The app's start (the launcher's splash screen) reports the start-up to the statistics host and the
 * start-up begin event to the behaviour log, both answered by the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class StartupStatisticsTest {

    @Test
    public void splashReportsTheStartup() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        for (int i = 0; i < 250 && (ShareStatsEndpoints.of("qos").isEmpty() || ShareStatsEndpoints.of("act").isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<ShareStatsEndpoints.Event> qos = ShareStatsEndpoints.of("qos");
        assertFalse(qos.isEmpty());
        assertEquals("50318_1", qos.get(0).fields.get("t"));
        assertEquals("22", qos.get(0).fields.get("p"));
        List<ShareStatsEndpoints.Event> act = ShareStatsEndpoints.of("act");
        assertFalse(act.isEmpty());
        assertEquals("4", act.get(0).fields.get("t"));
    }
}
