/*
 * Checks signing in again the last way. It installs a package under WeChat's name and stores "29"
 * as the last login way. Then it opens the account activity with no action, clicks submit on the
 * re-login page and finds the WXEntryActivity intent among the started ones. It runs that intent
 * and expects the signed-in user id to equal the one the local endpoints hold for way "29" and the
 * SDK's device openid.
 */
package account.phone.login;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.passport.PassportService;
import app.passport.settings.LoginPrefs;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static com.iqiyi.snap.app.TestSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in again the way of the last sign-in (WeChat): the full-screen login offers it and WeChat's answer signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class ResnsLoginJobTest {

    @After
    public void signOut() {
        // Logging out and clearing the stored way keeps the next test's activity off the re-login
        // page.
        PassportService.getInstance().logout();
        LoginPrefs.setLastLoginWay("");
    }

    @Test
    public void signsInAgainByTheLastWay() throws Exception {
        // A PackageInfo with WeChat's package name in the shadow package manager lets the app see
        // it as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 0x27000D00;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The same "29" keys the endpoint user compared at the end.
        LoginPrefs.setLastLoginWay("29");

        // With no "actionid" extra, the stored last way decides which page opens first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals(ResnsLoginUI.class, activity.getCurrentPage().getClass());
        activity.findViewById(R.id.rl_submit).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The click may start several activities; the loop drains the shadow's queue until a class
        // name ends with WXEntryActivity, leaving null if none does.
        while (started != null && !started.getComponent().getClassName().endsWith("WXEntryActivity")) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        // Setting up the entry activity with that intent hands WeChat's answer to the app, which
        // then signs in.
        Robolectric.buildActivity(com.iqiyi.snap.wxapi.WXEntryActivity.class, started).setup();
        assertTrue(await(PassportSdk::isLoggedIn));
        assertEquals(PassportEndpoints.snsUser("29", WXAPIFactory.DEVICE_OPENID).getString("uid"),
                PassportService.getInstance().getUserId());
    }
}
