package app.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.splash.SplashActivity;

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
        TestSignIn.await(() -> find("qos", "50318_1") != null && find("act", "4") != null);

        ShareStatsEndpoints.Event startup = find("qos", "50318_1");
        assertNotNull(startup);
        assertEquals("22", startup.fields.get("p"));
        assertNotNull(find("act", "4"));
    }

    /** The event of that type (field t) that the log got, or null. */
    private static ShareStatsEndpoints.Event find(String log, String type) {
        for (ShareStatsEndpoints.Event event : ShareStatsEndpoints.of(log)) {
            if (type.equals(event.fields.get("t"))) {
                return event;
            }
        }
        return null;
    }
}
