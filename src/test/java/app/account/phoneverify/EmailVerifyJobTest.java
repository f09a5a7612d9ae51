/*
 * Drives a signed-in phone binding end to end against the local passport endpoints. An account
 * with a bound mail address signs in by SMS, and PhoneAccountActivity opens on action 3. The test
 * taps the safety check's button, reads the code from the one mail the endpoints recorded, types
 * it digit by digit into the code boxes and waits for the binding page. The @After sign-out resets
 * the shared passport session, so the next test starts signed out.
 */
package app.account.phoneverify;

import android.content.Intent;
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

import java.util.List;

import app.account.verify.PhoneSafetyInspectionUI;
import app.login.phone.BindVerifyPhoneUI;
import app.passport.PassportService;
import localserver.PassportEndpoints;

import static com.iqiyi.snap.app.TestSignIn.await;
import static com.iqiyi.snap.app.TestSignIn.bySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Binding a phone signed in (action 3): the security check verifies the account by a code mailed to its
 * address (EmailVerifyPage), then opens the phone binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class EmailVerifyJobTest {

    @After
    public void signOut() {
        // The passport service is a shared singleton, so without this logout the session would
        // carry into the next test in the same run.
        PassportService.getInstance().logout();
    }

    @Test
    public void theMailedCodeVerifiesTheAccountBeforeBinding() throws Exception {
        PassportEndpoints.register("13900009999", "mailver1");
        PassportEndpoints.bindEmail("13900009999", "verify@example.com");
        bySms("13900009999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 3);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals(PhoneSafetyInspectionUI.class, activity.getCurrentPage().getClass());
        TextView verify = activity.findViewById(R.id.tv_inspect_btn1);
        // The wait holds until the button is both shown and has a listener, because a click before
        // then would have nothing to fire.
        assertTrue(await(() -> verify.isShown() && verify.hasOnClickListeners()));
        verify.performClick();

        assertTrue(await(() -> activity.getCurrentPage() instanceof EmailVerifyPage));
        List<String> mails = PassportEndpoints.mailsTo("verify@example.com");
        // Exactly one mail must have gone out, so the code read below is the one this click asked
        // for.
        assertEquals(1, mails.size());
        // The code is the last six characters of the mail body: a body ending in "...code 123456"
        // yields "123456".
        String code = mails.get(0).substring(mails.get(0).length() - 6);
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        // Each box is a ViewGroup whose first child is the EditText, and box i gets the code's
        // i-th character. The loop therefore assumes no more boxes than the code's six characters;
        // a seventh box would make substring throw.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        assertTrue(await(() -> activity.getCurrentPage() instanceof BindVerifyPhoneUI));
    }
}
