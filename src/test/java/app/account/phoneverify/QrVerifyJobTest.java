/*
 * Opens PhoneAccountActivity on action 44 and checks three things: the page is QrVerifyPage, the
 * local account UI endpoints issue exactly one new token for it, and the page's SMS sign-in link
 * starts LiteAccountActivity with action 10.
 */
package app.account.phoneverify;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import localserver.AccountUiEndpoints;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verifying a new device by QR code (action 44): the page shows a code the server issued; its SMS way opens SMS sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class QrVerifyJobTest {

    @Test
    public void showsAnIssuedCodeAndOffersSmsSignIn() throws Exception {
        // The token count is taken before the page opens. The later check then counts only the
        // token issued for this page, even if earlier tests issued some.
        int issued = AccountUiEndpoints.issuedTokens().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 44);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work that puts the first page in place before
        // getCurrentPage is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QrVerifyPage.class, activity.getCurrentPage().getClass());
        assertTrue(TestSignIn.await(() -> AccountUiEndpoints.issuedTokens().size() == issued + 1));

        activity.findViewById(R.id.tv_qrverify_smslogin).performClick();
        // The next started intent is taken without skipping any, so the SMS link's intent must be
        // the first one queued since the activity was built.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("actionid", 0));
    }
}
