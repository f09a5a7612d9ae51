/*
 * Covers phone binding on the web page. After an SMS sign-in, action 8 must land on
 * BindPhoneFragment, whose view is a WebView. The test checks that the loaded URL ends with the
 * set-phone page and carries the user's cookieQencry as authcookie. It then calls bindResult on
 * the page's bindPhone JavaScript interface and waits for a toast whose message text is the
 * bind-success string.
 */
package app.login.phone;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import java.lang.reflect.Method;

import app.passport.PassportService;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone on the passport's web page, as a password sign-in that must show the protocol opens it
 * (PhoneAccountActivity with action 8): the page loads for the signed-in user, and its "bindPhone" bridge's answer
 * is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class BindPhoneWebJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void showsTheResultThatThePageReports() throws Exception {
        TestSignIn.bySms("13900007003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 8);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof BindPhoneFragment));
        WebView page = (WebView) activity.getCurrentPage().getView();
        String cookie = PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry;
        // endsWith pins the query string's exact order and cookie value but leaves the host free.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("setPhone.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=" + cookie));

        // what the page calls when the phone is bound
        Object bridge = shadowOf(page).getJavascriptInterface("bindPhone");
        // The bridge is typed as Object here, so its method is found by reflection.
        // setAccessible(true) lets invoke reach a public method even when its declaring class is
        // not public.
        Method bindResult = bridge.getClass().getMethod("bindResult", boolean.class, String.class);
        bindResult.setAccessible(true);
        // true with an empty message is the success report the page would send.
        bindResult.invoke(bridge, true, "");
        String success = activity.getString(R.string.psdk_phone_my_account_bind_success);
        // The toast uses its own view, so its text is read from the passport core's message
        // TextView inside that view.
        assertTrue(TestSignIn.await(() -> ShadowToast.getLatestToast() != null && success.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(sdk.passport.core.res.R.id.message)).getText().toString())));
    }
}
