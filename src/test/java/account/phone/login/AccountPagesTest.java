/*
 * Opens PhoneAccountActivity with action ids 11 (QR login), 16 (phone verification) and 2 (profile
 * editing), and checks that each opens the expected page class and job. Every test starts signed
 * out. The helper open idles the main looper so posted work runs before the assertions, and shows
 * searches the visible view tree for a piece of text.
 */
package account.phone.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import account.editinfo.PhoneEditPersonalInfoPage;
import account.phoneverify.PhoneVerifyFragment;
import app.passport.PassportService;
import com.iqiyi.passportsdk.login.AuthorizationHelper;
import localserver.AccountUiEndpoints;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account pages' jobs, each opened as the app opens it: PhoneAccountActivity with its action id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class AccountPagesTest {

    private static PhoneAccountActivity open(int actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", actionId);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Idling runs the main thread's queued messages, so the page the activity posts is current
        // before open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A depth-first search that matches a substring of any visible TextView; isShown also requires
     * every ancestor to be visible, so hidden rows do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The QR and phone pages are sign-in pages: each test starts signed out. */
    @org.junit.Before
    public void signOut() {
        // Logout happens before each test, not after it, because the QR and phone pages need a
        // signed-out start whatever ran earlier.
        PassportService.getInstance().logout();
    }

    @Test
    public void qrLoginShowsACodeTheServerIssued() throws Exception {
        // Counting the tokens before the page opens lets the check prove that this page requested
        // exactly one new token, whatever earlier tests issued.
        int issued = AccountUiEndpoints.issuedTokens().size();
        PhoneAccountActivity activity = open(11);
        assertEquals(QrLoginPage.class, activity.getCurrentPage().getClass());
        assertTrue(TestSignIn.await(() -> AccountUiEndpoints.issuedTokens().size() == issued + 1));
    }

    /** A phone signed in by SMS code confirms the code that the QR page shows; the page then signs in too. */
    @Test
    public void qrLoginSignsInOnceASignedInPhoneConfirms() throws Exception {
        PhoneAccountActivity qrPage = open(11);
        assertTrue(TestSignIn.await(() -> AccountUiEndpoints.issuedTokens().size() > 0));
        // The most recently issued token is taken as the one the just-opened QR page displays.
        String token = AccountUiEndpoints.issuedTokens().get(AccountUiEndpoints.issuedTokens().size() - 1);
        try {
            TestSignIn.bySms("13900002222");
            // The cookie from the SMS session is kept, so the test can later prove that the QR
            // sign-in produced a different session.
            String phoneCookie = PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry;

            // A one-element array is a final holder that the anonymous callback can set.
            boolean[] confirmed = {false};
            // The phone account that is now signed in confirms the QR page's token.
            AuthorizationHelper.checkScanAuthorization(token, new org.velreren.video.module.icommunication.Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    confirmed[0] = true;
                }
            });
            assertTrue(TestSignIn.await(() -> confirmed[0]));
            // the page polls once its code's image is shown (Fresco's pipeline shows none on the JVM): one poll
            new DelayedCheckTask((QrLoginPage) qrPage.getCurrentPage(), token).run();
            // Success requires a signed-in state whose cookie differs from the SMS session's
            // cookie.
            assertTrue(TestSignIn.await(() -> PassportSdk.isLoggedIn() && !phoneCookie.equals(PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry)));
            // The new session belongs to the phone that confirmed the code.
            assertEquals("13900002222", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
        } finally {
            // The test signed in partway through, so it logs out even if an assertion failed.
            PassportService.getInstance().logout();
        }
    }

    @Test
    public void phoneVerificationTakesAWholeMainlandNumber() {
        PhoneAccountActivity activity = open(16);
        assertEquals(PhoneVerifyFragment.class, activity.getCurrentPage().getClass());
        View submit = activity.findViewById(R.id.tv_submit);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000000");
        // Ten digits keep submit disabled, while eleven digits below enable it.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        assertTrue(submit.isEnabled());
    }

    /** The page shows the user that the passport server gives (one it doesn't know shows the page's failure state). */
    @Test
    public void profileEditingShowsTheSignedInUser() throws Exception {
        TestSignIn.bySms("13900002468");
        PhoneAccountActivity activity = open(2);
        assertEquals(PhoneEditPersonalInfoPage.class, activity.getCurrentPage().getClass());
        // The display name expected on the page is the "uname" field of the server's record for
        // this user.
        String name = PassportEndpoints.userInfo("13900002468").getString("uname");
        // The profile loads asynchronously, so the search is polled across the whole decor view.
        assertTrue(TestSignIn.await(() -> shows(activity.getWindow().getDecorView(), name)));
    }
}
