package app.login.thirdparty2;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import auth.util.AuthChecker;
import auth.util.PassportPreferences;
import localserver.LocalServer;
import localserver.WebEndpoints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The passport switch file: when the app comes to the front, the passport SDK downloads its version's
 * switch file from the static host (here the local server) and, once the download completes
 * (PassportDownloadListener), applies its switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportSwitchFileJobTest {

    @Test
    public void theSwitchFileDownloadedAtForegroundIsApplied() throws Exception {
        LocalServer.start();
        WebEndpoints.STATIC.put("/sdks/" + AuthChecker.getAppVersionTag() + ".json",
                "{\"mobile_login\":\"1\",\"mobile_version\":21}".getBytes(StandardCharsets.UTF_8));
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PassportPreferences.isOpenMobileLogin(context));

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // the check runs 15 s after the app came to the front
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        assertTrue(TestSignIn.await(() -> PassportPreferences.isOpenMobileLogin(context)));
    }
}
