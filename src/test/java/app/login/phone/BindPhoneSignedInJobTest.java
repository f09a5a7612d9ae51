/*
 * Binds a phone to an account that is already signed in through a third-party login, against the
 * local passport endpoints. After signing in, the test keeps the user id and opens the bind page
 * as a second-level page. It submits a number and types the recorded code into the boxes. It then
 * checks three results: the login response carries the phone, the user id is unchanged, and the
 * server's record for that third-party user holds the phone.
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
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone while signed in (by QQ, so without a phone): the code sent to the phone binds it to the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class BindPhoneSignedInJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void bindsTheTypedPhoneToTheSignedInAccount() throws Exception {
        TestSignIn.byQq("QQOPENID42", "token42");
        // Kept so the test can show that binding changes the account's phone but not which account
        // is signed in.
        String uid = PassportService.getInstance().getUserId();

        // the account page, signed in, opens the bind page as it does after a third-party sign-in (SnsLoginCallback)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // The bind page is opened by the ordinal of BIND_PHONE_NUMBER, and the assertion after
        // idling confirms that BindVerifyPhoneUI is on top.
        activity.openSecondLevelPage(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BindVerifyPhoneUI.class, activity.getCurrentPage().getClass());
        View numberEntry = activity.findViewById(R.id.psdk_normal_verify_layout);
        assertTrue(TestSignIn.await(() -> numberEntry.getVisibility() == View.VISIBLE));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900005555");
        activity.findViewById(R.id.tv_submit).performClick();
        // This waits for both the recorded code and the boxes rather than for a page class. It
        // therefore does not depend on which page shows the boxes.
        assertTrue(TestSignIn.await(() -> PassportEndpoints.codeSentTo("13900005555") != null
                && activity.findViewById(R.id.psdk_sms_code_boxes) != null));
        String code = PassportEndpoints.codeSentTo("13900005555");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        // Polled, because the phone shows in the login response only after the bind request
        // completes.
        assertTrue(TestSignIn.await(() -> "13900005555".equals(PassportSdk.getCurrentUserInfo().getLoginResponse().phone)));
        assertEquals(uid, PassportService.getInstance().getUserId());
        // The server's third-party record is looked up by "4" and the same open id that was used
        // to sign in.
        assertEquals("13900005555", PassportEndpoints.snsUser("4", "QQOPENID42").getString("phone"));
    }
}
