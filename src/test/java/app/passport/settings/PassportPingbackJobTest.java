/*
 * Signs in through the passport SDK's SMS flow against the local passport server, then waits until
 * the statistics server has recorded more login_success acts than before. The count is taken
 * before the sign-in, so acts left by earlier tests in the same run do not matter. The callbacks
 * are empty because only the server side is checked, and the user is signed out after each test.
 */
package app.passport.settings;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import account.helper.ActionCallback;
import account.helper.LoginCallback;
import app.passport.PassportService;
import localserver.PassportEndpoints;
import localserver.ShareStatsEndpoints;
import passport.login.LoginManager;

import static org.junit.Assert.assertTrue;

/** The passport SDK's own pingbacks reach the message server: a sign-in sends its login_success act. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportPingbackJobTest {

    /**
     * Counts events logged as act whose rpage field is login_success.
     */
    private static int loginSuccessActs() {
        int count = 0;
        // Iterates over a copy of EVENTS, so events added while the loop runs do not disturb it.
        for (ShareStatsEndpoints.Event event : new ArrayList<>(ShareStatsEndpoints.EVENTS)) {
            if ("act".equals(event.log) && "login_success".equals(event.fields.get("rpage"))) {
                count++;
            }
        }
        return count;
    }

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void aSignInSendsItsLoginSuccessAct() throws Exception {
        int before = loginSuccessActs();
        LoginManager.getInstance().sendSmsCode(0, "13900008888", "86", new ActionCallback() {
            public void onNetworkError(Object requestTag) { }
            public void onError(String code, String msg) { }
            public void onSkip() { }
            public void onSuccess() { }
        });
        // The local server keeps the code it sent to each number; once that code exists it is read
        // back and used to verify the sign-in.
        assertTrue(TestSignIn.await(() -> PassportEndpoints.codeSentTo("13900008888") != null));
        LoginManager.getInstance().verifySmsCode2("86", PassportEndpoints.codeSentTo("13900008888"), "13900008888", 0, new LoginCallback() {
            public void onFailure() { }
            public void onError(String code, String msg) { }
            public void onSuccess() { }
        });
        // Strictly greater than the count taken before the sign-in.
        assertTrue(TestSignIn.await(() -> loginSuccessActs() > before));
    }
}
