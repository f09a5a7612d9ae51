package account.phoneverify;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The password set after a phone verification: its page opened in the account activity (action -2, account
 * management) with the verified phone as its result data, as the verification that precedes it opens it;
 * the password typed is set on the passport server, and the page returns to account management.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class SetPasswordJobTest {

    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void thePasswordTypedIsSetOnThePassport() throws Exception {
        TestSignIn.bySms("13900002468");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        Bundle verified = new Bundle();
        verified.putString("authCode", "verified");
        verified.putString("areaCode", "86");
        verified.putString("phoneNumber", "13900002468");
        activity.openUIPage(PageType.VERIFICATION_PHONE_SETPWD.ordinal(), verified);
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof SetPasswordFragment
                && activity.findViewById(R.id.et_passwd) != null));

        ((EditText) activity.findViewById(R.id.et_passwd)).setText("snapPass2026");
        activity.findViewById(R.id.tv_submit).performClick();

        assertTrue(TestSignIn.await(() -> PassportEndpoints.checkPassword("13900002468", "snapPass2026")));
        assertTrue(TestSignIn.await(() -> activity.getCurrentIndex() == PageType.UNDERLOGIN.ordinal()));
    }
}
