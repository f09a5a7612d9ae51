package app.login.thirdparty2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.passport.settings.PassportPaths;
import auth.util.AuthChecker;
import auth.util.PassportPreferences;
import com.iqiyi.snap.app.TestSnapApplication;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.LocalServer;
import localserver.WebEndpoints;
import passport.api2.PassportSdk;

/**
 * The passport's switch file for this app version is downloaded into the passport's folder, as the
 * sign-in check asks of the app's host; once it is in, the passport module loads the switches from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportSwitchDownloadJobTest {

    @Test
    public void downloadedSwitchFileTurnsItsSwitchesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = "/sdks/" + AuthChecker.getAppVersionTag() + ".json";
        WebEndpoints.STATIC.put(path, "{\"mod_pwd\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        assertFalse(PassportPreferences.isOpenEditPwd(app));

        PassportSdk.getConfig().putValueWithKey(PassportPaths.getPassportDirPath(app), PassportPaths.getSwitchInfoPrefsName(),
                LocalServer.start().url() + path.substring(1));
        for (int i = 0; i < 750 && !PassportPreferences.isOpenEditPwd(app); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(PassportPreferences.isOpenEditPwd(app));
    }
}
