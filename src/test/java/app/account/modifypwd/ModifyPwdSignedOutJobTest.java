/*
 * Runs two flows of action 15 with nobody signed in. The first takes the entrance's phone way and
 * types a registered phone. It enters the code the local endpoints sent and expects that phone's
 * account signed in and the activity finishing. The second calls
 * PhoneSafetyInspectionUI.gotoSafePage directly and checks the inspection page's first button
 * label.
 */
package app.account.modifypwd;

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

import app.account.phoneverify.VerifyCodeFragment;
import app.account.verify.PhoneSafetyInspectionUI;
import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static com.iqiyi.snap.app.TestSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password change signed out (action 15): the entrance's phone way asks for the phone, and the code sent
 * to it signs that phone's account in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class ModifyPwdSignedOutJobTest {

    @After
    public void signOut() {
        // Each test must start signed out, since action 15 opens the entrance page only then.
        PassportService.getInstance().logout();
    }

    @Test
    public void signsThePhonesAccountInByTheCodeSentToIt() throws Exception {
        // The phone is registered first so the account that signs in can be looked up afterwards.
        PassportEndpoints.register("13900008888", "old12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Nobody is signed in here, so action 15 opens the entrance page.
        assertEquals(ModifyPwdEntrancePage.class, activity.getCurrentPage().getClass());
        activity.findViewById(R.id.tv_submit).performClick();
        // Views are taken from the current page's own view because the entrance page also has a
        // tv_submit, which an activity-wide lookup could return.
        assertTrue(await(() -> activity.getCurrentPage() instanceof ModifyPwdPhonePage && activity.getCurrentPage().getView() != null));

        ((EditText) activity.getCurrentPage().getView().findViewById(R.id.et_phone)).setText("13900008888");
        // The same scoping picks the phone page's submit, not the entrance's.
        activity.getCurrentPage().getView().findViewById(R.id.tv_submit).performClick();
        assertTrue(await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));
        // The code is read once the verify page is showing, after the request has been made.
        String code = PassportEndpoints.codeSentTo("13900008888");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        // without the security check, the code signs the phone's account in
        assertTrue(await(PassportSdk::isLoggedIn));
        // The uid comes from the endpoints' record for this phone, so a new or different account
        // would fail here.
        assertEquals(PassportEndpoints.userInfo("13900008888").getString("uid"), PassportService.getInstance().getUserId());
        // The activity finishes once the sign-in succeeds.
        assertTrue(await(activity::isFinishing));
    }

    /** A blocked change (P00159 in the security check's way) opens the inspection page as blocked. */
    @Test
    public void showsTheBlockedInspectionPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // The blocked inspection page is opened directly, with no phone or code flow before it.
        PhoneSafetyInspectionUI.gotoSafePage(activity);
        // Idling runs the posted page change so getCurrentPage returns the inspection page.
        shadowOf(Looper.getMainLooper()).idle();
        // The label is compared with the string resource, not a literal, so it follows the app's
        // text.
        assertEquals(activity.getString(R.string.psdk_iknown),
                ((TextView) activity.getCurrentPage().getView().findViewById(R.id.tv_inspect_btn1)).getText().toString());
    }
}
