package account.phone.login;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import static com.iqiyi.snap.app.TestSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The one-tap login page (action 33): it shows the last account, and its other way hands over to the
 * SMS login (with mobile data) or the phone login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class QuickLoginJobTest {

    @Test
    public void otherWayOpensThePhoneLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 33);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals(QuickLoginFragment.class, activity.getCurrentPage().getClass());
        activity.findViewById(R.id.tv_chg_login).performClick();
        assertTrue(await(() -> activity.getCurrentPage() instanceof SmsLoginUI || activity.getCurrentPage() instanceof PhoneLoginPage));
    }
}
