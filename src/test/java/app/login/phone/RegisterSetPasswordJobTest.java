/*
 * Runs a registration and then the set-password page, in two activities. The first
 * PhoneAccountActivity, with action 10, submits a number, agrees to the register protocol in a
 * dialog, types the code the local server sent and waits for sign-in. A second activity then jumps
 * to page 6005 with a bundle of page action, area code and phone. It sets a password and submits.
 * Finally the test asks the local server whether that password now checks for the phone.
 */
package app.login.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password page after a registration by SMS code (page 6005, action 1): the password typed is set on the passport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class RegisterSetPasswordJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void setsThePasswordOfTheAccountJustRegistered() throws Exception {
        // a new phone registers by the SMS login (action 10), which keeps the registration's token for the password
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 10);
        PhoneAccountActivity login = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700006005");
        login.findViewById(R.id.tv_submit).performClick();
        // a phone not yet registered: the register protocol, agreed to, sends the code for a registration
        String agree = login.getString(R.string.psdk_agree);
        // The dialog is the latest one ShadowDialog knows of, and its agree button is found by
        // exact shown text. A changed string, or another dialog opened after it, would break the
        // lookup.
        assertTrue(TestSignIn.await(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), agree) != null));
        // Looked up again, because the await lambda only reports a boolean and does not hand back
        // the view.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), agree).performClick();
        assertTrue(TestSignIn.await(() -> PassportEndpoints.codeSentTo("13700006005") != null
                && login.findViewById(R.id.psdk_sms_code_boxes) != null));
        String code = PassportEndpoints.codeSentTo("13700006005");
        ViewGroup boxes = login.findViewById(R.id.psdk_sms_code_boxes);
        // Each box's first child is an EditText and gets one character of the code, in box order.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        // Sign-in must finish before the second activity is built, because page 6005 is opened
        // afterwards for the account just registered.
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));

        // page 6005 as the server's scene code opens it after a registration: page action 1 and the phone
        intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        Bundle page = new Bundle();
        page.putInt("page_action_vcode", 1);
        page.putString("areaCode", "86");
        page.putString("phoneNumber", "13700006005");
        // The two false flags and the bundle are passed as the page is opened after a
        // registration. The SetPasswordUI assertion below confirms that the jump landed there.
        activity.jumpToPageId(6005, false, false, page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SetPasswordUI.class, activity.getCurrentPage().getClass());
        ((EditText) activity.findViewById(R.id.et_passwd)).setText("Snap2026pwd");
        activity.findViewById(R.id.tv_submit).performClick();
        // The activity finishing marks the end of the submit. Only then is the server asked about
        // the password.
        assertTrue(TestSignIn.await(activity::isFinishing));
        assertTrue(PassportEndpoints.checkPassword("13700006005", "Snap2026pwd"));
    }
}
