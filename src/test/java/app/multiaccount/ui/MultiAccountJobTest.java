/*
 * Registers a phone number with a password and a second account on the same phone, signs in by SMS
 * and waits for the multi-account dialog fragment. It then signs out and signs in again with the
 * password through a fresh LiteAccountActivity. In that dialog it clicks the second entry of the
 * list, then waits until the current user's uid equals the second account's uid and the activity
 * is finishing. signOut after the test leaves no session behind.
 */
package app.multiaccount.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.R;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertTrue;

/** After an SMS-code or a password sign-in, the phone's other account offered in the multi-account dialog and switched to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MultiAccountJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void switchesToTheOtherAccountOfThePhone() throws Exception {
        // The password registered here is the one typed into the password form later.
        PassportEndpoints.register("13900008888", "secret88");
        // Returns the second account's uid, compared with the current user at the end.
        String other = PassportEndpoints.registerAnotherAccount("13900008888", "second one");
        LiteAccountActivity bySms = TestSignIn.bySms("13900008888");
        assertTrue(TestSignIn.await(() -> bySms.getSupportFragmentManager().findFragmentByTag("multiAccount") != null));
        // Logging out here means the dialog looked up next must come from the password sign-in,
        // not from the SMS one.
        PassportService.getInstance().logout();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity activity = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        // The left switch text brings up the password form; waiting for et_pwd makes sure the
        // fields exist before they are filled.
        activity.findViewById(R.id.psdk_change_left_tv).performClick();
        assertTrue(TestSignIn.await(() -> activity.findViewById(R.id.et_pwd) != null));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900008888");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret88");
        activity.findViewById(R.id.tv_login).performClick();

        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("multiAccount") != null));
        MultiAccountDialogFragment dialog = (MultiAccountDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("multiAccount");
        ViewGroup list = dialog.getView().findViewById(Ids.pl_multi_account);
        // The child at index 1, the list's second entry, is clicked; the final check requires this
        // to switch to the other account.
        list.getChildAt(1).performClick();

        assertTrue(TestSignIn.await(() -> other.equals(PassportSdk.getCurrentUserInfo().getLoginResponse().getUid())));
        assertTrue(TestSignIn.await(activity::isFinishing));
    }
}
