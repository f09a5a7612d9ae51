/*
 * Registers a phone, binds an email to it and opens action 15 signed out. It takes the entrance's
 * email way and first submits an unbound address, which must leave the email page in place. It
 * then submits the bound address and expects the sent page naming it, with exactly one mail
 * recorded for that address on the local endpoints.
 */
package app.account.modifypwd;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import localserver.PassportEndpoints;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password, signed out, by email: the entrance's email way sends a reset mail to the bound address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class ModifyPwdEmailJobTest {

    @Test
    public void sendsAResetMailToTheBoundAddress() throws Exception {
        // Registration and binding are set on the local endpoints before the activity starts.
        PassportEndpoints.register("13900006666", "mail1234");
        PassportEndpoints.bindEmail("13900006666", "reset@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Idling runs the page changes posted during setup, so getCurrentPage shows the entrance.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ModifyPwdEntrancePage.class, activity.getCurrentPage().getClass());
        activity.findViewById(R.id.tv_submit2).performClick();
        // The email page appears after the click, so its field is polled for.
        assertTrue(TestSignIn.await(() -> activity.findViewById(R.id.phoneMyAccountEmail) != null));

        ((EditText) activity.findViewById(R.id.phoneMyAccountEmail)).setText("nobody@example.com");
        activity.findViewById(R.id.tv_sendemail).performClick();
        // Nothing on screen changes here to poll for, so a fixed wait lets the request answer
        // before idling runs its result.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ModifyPwdEmailFragment.class, activity.getCurrentPage().getClass());

        ((EditText) activity.findViewById(R.id.phoneMyAccountEmail)).setText("reset@example.com");
        activity.findViewById(R.id.tv_sendemail).performClick();
        assertTrue(TestSignIn.await(() -> activity.findViewById(R.id.tv_emailsent_name) != null));
        assertEquals(ModifyPwdEmailSentFragment.class, activity.getCurrentPage().getClass());
        // mailsTo counts per address, so one mail means the single bound request sent exactly one.
        assertEquals(1, PassportEndpoints.mailsTo("reset@example.com").size());
        assertTrue(((TextView) activity.findViewById(R.id.tv_emailsent_name)).getText().toString().contains("reset@example.com"));
    }
}
