/*
 * Signs a registered phone in by SMS code and records its uid, then logs out inside the test. It
 * reopens the account activity with no action, expects the verify-login page naming that phone,
 * and signs the same uid in again by a new code. typeCode idles the main looper and checks that
 * every code box matches the last box's top padding. It then fetches the code from the local
 * endpoints and types one digit per box.
 */
package account.phone.login;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import java.time.Duration;

import app.account.phoneverify.VerifyCodeFragment;
import app.passport.PassportService;
import app.passport.settings.LoginPrefs;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static com.iqiyi.snap.app.TestSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in again by SMS: after a sign-in by code and a logout, the login offers that phone and its new code signs it in;
 * the code's six boxes stand level on both code pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class VerifyLoginJobTest {

    @After
    public void signOut() {
        // Clearing the last way as well as the session keeps later tests from opening on the
        // re-login page.
        PassportService.getInstance().logout();
        LoginPrefs.setLastLoginWay("");
    }

    @Test
    public void offersTheLastPhoneAndSignsItInAgain() throws Exception {
        // The phone is registered on the local endpoints before any code is asked for.
        PassportEndpoints.register("13900003333", "again123");
        Intent smsLogin = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 10);
        PhoneAccountActivity first = Robolectric.buildActivity(PhoneAccountActivity.class, smsLogin).setup().get();
        ((EditText) first.findViewById(R.id.et_phone)).setText("13900003333");
        first.findViewById(R.id.tv_submit).performClick();
        assertTrue(await(() -> first.getCurrentPage() instanceof VerifyCodeFragment));
        typeCode(first);
        assertTrue(await(PassportSdk::isLoggedIn));
        // The uid is taken while signed in so the second sign-in can be compared with it.
        String uid = PassportService.getInstance().getUserId();
        // This logout leaves the stored last way in place, which is what makes the next activity
        // open on VerifyLoginPage.
        PassportService.getInstance().logout();

        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class)).setup().get();
        // The second intent has no "actionid", so the page comes from the last login way.
        assertEquals(VerifyLoginPage.class, activity.getCurrentPage().getClass());
        // Only the number's last four digits are checked in the shown name.
        assertTrue(((TextView) activity.findViewById(R.id.tv_relogin_name)).getText().toString().contains("3333"));
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));
        typeCode(activity);
        assertTrue(await(PassportSdk::isLoggedIn));
        assertEquals(uid, PassportService.getInstance().getUserId());
    }

    private static void typeCode(PhoneAccountActivity activity) {
        // The code is read only after the verify page is up, that is, after the request made by
        // the submit click.
        String code = PassportEndpoints.codeSentTo("13900003333");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        // Advancing one second of main-looper time lets pending layout and focus changes run
        // before paddings are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The box at index 5 is the reference, so fewer than six boxes would make getChildAt
        // return null and the check throw.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // the boxes stand in one row: the focused one is not padded for a status bar that the page isn't under
            assertEquals(((ViewGroup) boxes.getChildAt(5)).getChildAt(0).getPaddingTop(),
                    ((ViewGroup) boxes.getChildAt(i)).getChildAt(0).getPaddingTop());
        }
        // One character per box: substring(i, i + 1) needs the code to be at least as long as the
        // box count.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
    }
}
