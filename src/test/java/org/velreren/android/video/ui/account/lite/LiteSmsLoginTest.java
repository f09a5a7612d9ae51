/*
 * Signs in by SMS code through LiteAccountActivity. Typing a phone and clicking rl_btl opens the
 * fragment tagged LiteSmsVerifyUI; the test fetches the code that PassportEndpoints issued for
 * that phone and hands it to that fragment through setCode. It then waits for the SDK to be signed
 * in and for the activity to finish. The second test signs in with TestSignIn.bySms and checks
 * that the SMS login page is prefilled with the phone, masked by CaptchaUtils.
 */
package org.velreren.android.video.ui.account.lite;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.pui.lite.SmsLoginFragment;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.keyboard.CaptchaUtils;
import lite.verify.HeartbeatState;
import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.R;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lite sign-in by phone and SMS code, as the half-screen login that the app opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LiteSmsLoginTest {

    /** The SDK keeps the signed-in user for the process; the next test starts signed out. */
    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void signsInWithTheCodeSentToThePhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity activity = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900001111");
        // The click asks for a code to be sent; the await below polls until the code page's
        // fragment is attached.
        activity.findViewById(R.id.rl_btl).performClick();

        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") != null));
        // The fragment is used through the HeartbeatState type, whose setCode takes the code.
        HeartbeatState codePage = (HeartbeatState) activity.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
        // codeSentTo reads back the code the local endpoint issued for this number.
        codePage.setCode(PassportEndpoints.codeSentTo("13900001111"));

        // No login button is clicked: entering the code alone has to lead to sign-in.
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        assertEquals("13900001111", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
        // After signing in, the half-screen page must close itself.
        assertTrue(TestSignIn.await(activity::isFinishing));
    }

    /** The page for signing in by SMS again starts from the signed-in user's phone, masked. */
    @Test
    public void theSmsAgainPageShowsTheUsersPhone() throws Exception {
        // bySms returns the activity it signed in with, and that activity then hosts the SMS login
        // page.
        LiteAccountActivity activity = TestSignIn.bySms("13900001112");
        SmsLoginFragment.start(activity);
        // Idling runs the pending fragment work, so the lookup by tag finds the fragment with its
        // view created.
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = activity.getSupportFragmentManager().findFragmentByTag("LiteSmsLoginUI").getView().findViewById(R.id.et_phone);
        // The expected text comes from the same formatPhoneNumber call with an empty first
        // argument, so the test follows whatever mask it produces instead of a literal.
        assertEquals(CaptchaUtils.formatPhoneNumber("", "13900001112"), phone.getText().toString());
    }
}
