/*
 * Signs in by phone and password through LiteAccountActivity against the local PassportEndpoints,
 * and checks that the email page enables its login button. Each test builds a new activity with
 * actionid 1 and polls conditions through TestSignIn.await, because page switches and sign-in are
 * awaited rather than read at once. The @After logout resets the process-wide signed-in user
 * between tests.
 */
package org.velreren.android.video.ui.account.lite;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.pui.lite.LiteEmailPwdLoginUI;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.R;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Lite sign-in by phone and password: the lite page switches to the password page and signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LitePwdLoginTest {

    /** The SDK keeps the signed-in user for the process; the next test starts signed out. */
    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void signsInWithTheRegisteredPasswordOnly() throws Exception {
        // Registers the phone and password at the local endpoint first, so that the second attempt
        // below matches.
        PassportEndpoints.register("13900002222", "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity activity = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        // This click switches to the password page; the await below polls until its et_pwd field
        // exists.
        activity.findViewById(R.id.psdk_change_left_tv).performClick();
        assertTrue(TestSignIn.await(() -> activity.findViewById(R.id.et_pwd) != null));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900002222");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("wrong123");
        activity.findViewById(R.id.tv_login).performClick();
        // assertFalse relies on await returning false when its wait runs out with the user still
        // signed out.
        assertFalse(TestSignIn.await(PassportSdk::isLoggedIn));

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret12");
        activity.findViewById(R.id.tv_login).performClick();
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        // The signed-in user's phone must be the one typed, not just any logged-in state.
        assertEquals("13900002222", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
    }

    @Test
    public void aTypedEmailAddressEnablesLoginOnTheEmailPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity activity = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        // LiteEmailPwdLoginUI.start opens the email page inside the activity; its fragment is then
        // found by the tag "LiteEmailPwdLoginUI".
        LiteEmailPwdLoginUI.start(activity);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Both checks are needed: the fragment can be attached before getView returns its view.
        assertTrue(TestSignIn.await(() -> fragments.findFragmentByTag("LiteEmailPwdLoginUI") != null
                && fragments.findFragmentByTag("LiteEmailPwdLoginUI").getView() != null));
        // The fields are looked up within the fragment's own view rather than the whole activity.
        View page = fragments.findFragmentByTag("LiteEmailPwdLoginUI").getView();
        ((EditText) page.findViewById(R.id.et_pwd)).setText("secret12");
        ((EditText) page.findViewById(R.id.et_phone)).setText("someone@mail.com");
        // No sign-in is attempted here; only the button's enabled state is checked.
        assertTrue(page.findViewById(R.id.tv_login).isEnabled());
    }
}
