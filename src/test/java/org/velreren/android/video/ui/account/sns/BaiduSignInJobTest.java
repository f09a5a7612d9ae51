/*
 * Opens PhoneAccountActivity with actionid 6, expects BaiduSnsFragment as its current page and
 * submits the account form held in SapiWebView, then waits for the passport SDK to be signed in.
 * The passport user id is compared with the uid that PassportEndpoints holds for the Baidu
 * session's uid under the first argument "1". This ties the sign-in to that Baidu account, and the
 * @After logout clears it for the next test.
 */
package org.velreren.android.video.ui.account.sns;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by Baidu (account page, action 6): the account signed in on Baidu's page (its form shown) signs in at the passport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class BaiduSignInJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void theBaiduAccountSignedInOnItsPageSignsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 6);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Idling lets the page fragment attach before getCurrentPage is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaiduSnsFragment.class, activity.getCurrentPage().getClass());
        // the page shows its form: Baidu's web view holds its sign-in button
        View submit = activity.findViewById(SapiWebView.ID_SUBMIT);
        // A positive height with a bottom inside the parent's height means the button is laid out
        // and not pushed below its parent's lower edge.
        assertTrue(submit.getHeight() > 0 && submit.getBottom() <= ((View) submit.getParent()).getHeight());
        ((EditText) activity.findViewById(SapiWebView.ID_ACCOUNT)).setText("snapfan2026");
        // The submit click runs the sign-in; the await below polls until the SDK reports a
        // signed-in user.
        submit.performClick();
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        // The uid is read from the Baidu account manager's session after sign-in.
        String baiduUid = SapiAccountManager.getInstance().getSession().uid;
        // The mapped user is looked up by the Baidu uid and must equal the passport's current user
        // id.
        assertEquals(PassportEndpoints.snsUser("1", baiduUid).getString("uid"), PassportService.getInstance().getUserId());
    }
}
