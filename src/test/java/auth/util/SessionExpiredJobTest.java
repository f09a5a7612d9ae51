/*
 * Signs a number in by SMS, expires that number's sessions on the local passport server, and sets
 * the last auth cookie check time to zero. It then calls BackToFrontListener.onForeground as the
 * app's return to front would. The test drains the started-activity queue until
 * GuideReLoginActivity appears, checks that the SDK is signed out, builds the guide from the
 * captured intent, and confirms its dialog. The login activity must then start and the guide must
 * finish. The @After logout keeps a sign-in from carrying into other tests in the same process.
 */
package auth.util;

import android.app.Dialog;
import android.content.Intent;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.passport.PassportService;
import app.passport.settings.PassportPrefs;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app back in front checks the sign-in; an expired one is signed out and the re-login guide opens the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SessionExpiredJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void anExpiredSignInIsSignedOutAndGuidedToSignInAgain() throws Exception {
        TestSignIn.bySms("13900009999");
        PassportEndpoints.expireSessions("13900009999");
        // Zero resets the record of the last cookie check, so the foreground check does not begin
        // from a recent one.
        PassportPrefs.setLastCheckAuthCookieTime(0);
        new BackToFrontListener().onForeground();

        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        AtomicReference<Intent> guide = new AtomicReference<>();
        // Each getNextStartedActivity call removes one intent, so intents started before the guide
        // are consumed and dropped; the AtomicReference keeps the guide once it is found, because
        // a lambda cannot assign a local variable.
        assertTrue(TestSignIn.await(() -> {
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null && GuideReLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                guide.set(next);
            }
            return guide.get() != null;
        }));
        assertFalse(PassportSdk.isLoggedIn());

        // Robolectric only records the started intent, so the guide is built here from the
        // captured intent.
        GuideReLoginActivity activity = Robolectric.buildActivity(GuideReLoginActivity.class, guide.get()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is taken right after setup, and the wait then lets it reach the showing
        // state.
        assertTrue(TestSignIn.await(() -> dialog.isShowing()));
        assertEquals("登录已过期，请重新登录", guide.get().getStringExtra("msg"));
        assertEquals("A00001", guide.get().getStringExtra("code"));
        dialog.findViewById(app.passport.base.R.id.confirm_btn).performClick();
        // The login start is looked up on the guide activity's own started-activity queue, because
        // the confirm button starts it from there.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(TestSignIn.await(activity::isFinishing));
    }
}
