/*
 * Signs in with a password on a device the account is guarded against, catches the
 * PhoneAccountActivity intent that the lite sign-in starts, and opens it to the web verify page.
 * The test checks the URL the WebView loaded, then fetches that URL itself to get the page's
 * answer. It passes that answer by reflection to the "newDevice" JavaScript bridge's bindResult,
 * as the page's script would. It then expects the account to be signed in, the activity finishing
 * and its result code to be 1000.
 */
package app.account.phoneverify;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.R;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A password sign-in from a device that the account doesn't trust (P00803) opens the passport's verify page
 * (PhoneAccountActivity with action 29, BindPhoneWebFragment); the page's answer, handed to the app's
 * newDevice.bindResult as the page's script would, signs the account in and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class NewDeviceWebVerifyJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void theVerifyPagesAnswerSignsTheNewDeviceIn() throws Exception {
        PassportEndpoints.register("13900008030", "secret12");
        // guardDevices names the one device the account trusts, so this test device's password
        // sign-in is met with a device check instead of succeeding.
        PassportEndpoints.guardDevices("13900008030", "the-phone-it-trusts");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        // The wait below shows the effect of this tap: the lite page switches to the form that has
        // the password field.
        lite.findViewById(R.id.psdk_change_left_tv).performClick();
        assertTrue(TestSignIn.await(() -> lite.findViewById(R.id.et_pwd) != null));
        ((EditText) lite.findViewById(R.id.et_phone)).setText("13900008030");
        ((EditText) lite.findViewById(R.id.et_pwd)).setText("secret12");
        lite.findViewById(R.id.tv_login).performClick();
        Intent[] verify = new Intent[1];
        // Started intents are drained one per poll until one targets PhoneAccountActivity, and any
        // other started intents are skipped. The match is kept in a one-element array because a
        // lambda can only capture effectively final locals.
        assertTrue(TestSignIn.await(() -> {
            Intent next = shadowOf(lite).getNextStartedActivity();
            if (next != null && PhoneAccountActivity.class.getName().equals(next.getComponent().getClassName())) {
                verify[0] = next;
            }
            return verify[0] != null;
        }));
        assertEquals(29, verify[0].getIntExtra("actionid", 0));

        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, verify[0]).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof BindPhoneWebFragment));
        WebView page = (WebView) activity.getCurrentPage().getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertNotNull(url);
        // The base comes from the snap.passport.url system property with every trailing slash
        // stripped. A base ending in "/" or "//" therefore still joins "/m5/..." with exactly one
        // slash.
        assertTrue(url, url.startsWith(System.getProperty("snap.passport.url").replaceAll("/+$", "")
                + "/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL&token="));
        assertTrue(url, url.endsWith("&email=13900008030"));
        // The account must still be signed out here, so the sign-in checked below can only come
        // from the bridge call.
        assertTrue(!PassportSdk.isLoggedIn());

        // the page, once the device is verified, hands the sign-in it got to the app
        String answer;
        try (InputStream in = new URL(url).openStream()) {
            // With "\\A" as the delimiter, Scanner returns the whole stream as one token, which is
            // the full response body.
            answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Object bridge = shadowOf(page).getJavascriptInterface("newDevice");
        // getMethod finds only public methods. setAccessible lets invoke reach bindResult even
        // when the bridge's own class isn't public.
        Method bindResult = bridge.getClass().getMethod("bindResult", boolean.class, String.class);
        bindResult.setAccessible(true);
        // The first argument, true, marks the verification as passed, and the fetched body is
        // handed over as the sign-in result.
        bindResult.invoke(bridge, true, answer);
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        assertEquals("13900008030", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
        assertTrue(activity.isFinishing());
        // Beyond signing in, the page must close itself and report result code 1000 to whatever
        // opened it.
        assertEquals(1000, shadowOf(activity).getResultCode());
    }
}
