/*
 * Drives PhoneAccountActivity through phone binding against the local passport endpoints while
 * signed out. The test waits for the typed-number layout and submits the number. It then reads the
 * code the local server recorded for that phone and types it one character per box. It expects a
 * sign-in with that phone and the activity finishing. The @After logout keeps the sign-in from
 * carrying over into other tests that use PassportService.
 */
package app.login.phone;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.account.phoneverify.VerifyCodeFragment;
import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone, as the app opens it: PhoneAccountActivity with action 3. Signed out, the typed phone gets a
 * code, and the code typed into the boxes signs that phone in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class BindPhoneJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void signsInThePhoneThatItsCodeBinds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 3);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Runs the tasks queued on the main looper before the current page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BindVerifyPhoneUI.class, activity.getCurrentPage().getClass());
        // No carrier answers the one-key prefetch here, so the page falls back to typing the number.
        View numberEntry = activity.findViewById(R.id.psdk_normal_verify_layout);
        assertTrue(TestSignIn.await(() -> numberEntry.getVisibility() == View.VISIBLE));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900002222");
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));
        // Read only after the code page is showing, by which point the code request has been
        // answered.
        String code = PassportEndpoints.codeSentTo("13900002222");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        // Each box is a ViewGroup whose first child is an EditText, and box i gets character i of
        // the code. The code therefore needs at least as many characters as there are boxes, or
        // substring throws.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        // The phone in the login response shows that the session belongs to the typed number.
        assertEquals("13900002222", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
        assertTrue(activity.isFinishing());
    }
}
