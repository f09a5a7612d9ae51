/*
 * Drives the SMS login page's feedback dialog from start to finish under Robolectric. It opens the
 * account activity at action 10 and waits for the SMS login page. It then opens the dialog, types
 * a phone number and confirms. Last, it expects a non-empty log file named after that number in
 * the app's files directory, and the dialog closed.
 */
package account.phone.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SMS login page's login-problem dialog (account.ui.dialog.FeedbackDialog): the phone typed into it
 * names the export of the passport's log, which the app keeps for the host to send on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class LoginProblemFeedbackJobTest {

    @Test
    public void exportsThePassportLogUnderTheTypedPhone() throws Exception {
        // An "actionid" extra of 10 makes the SMS login the activity's first page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // The page is polled through TestSignIn.await rather than asserted right after setup.
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof SmsLoginUI));
        activity.findViewById(R.id.tv_feedback).performClick();
        // getLatestDialog returns the dialog this click just showed, so later views are looked up
        // in it, not in the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.psdk_et_phone_num)).setText("13900006060");
        dialog.findViewById(app.passport.base.R.id.confirm_btn).performClick();

        // The file name carries the number typed into the dialog, so the two must change together.
        File log = new File(activity.getFilesDir(), "passport_13900006060.log");
        assertTrue(TestSignIn.await(log::exists));
        // A file that exists could still be empty; reading it checks that some log text was
        // written.
        assertFalse(new String(Files.readAllBytes(log.toPath()), "UTF-8").isEmpty());
        assertFalse(dialog.isShowing());
    }
}
