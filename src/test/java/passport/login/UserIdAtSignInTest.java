/*
 * Registers this instance on the default EventBus and signs in by SMS against the local endpoints.
 * Each UserInfoChangedEvent appends the user id that PassportService returns as a long. The first
 * id heard must equal the uid the endpoints hold for that phone, so the id is already readable
 * when the sign-in is announced.
 */
package passport.login;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import account.helper.ActionCallback;
import account.helper.LoginCallback;
import app.passport.PassportService;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertEquals;

/** Who hears of a sign-in reads the new user's id at once (the uploader set-up reads it as a number). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class UserIdAtSignInTest {

    /**
     * Ids are kept in the order the events arrive. Only the first is checked, so later events do
     * not change the outcome.
     */
    public final List<Long> idsHeard = new ArrayList<>();

    @Subscribe
    public void onUserInfoChanged(PassportService.UserInfoChangedEvent event) {
        idsHeard.add(PassportService.getInstance().getUserIdLong());
    }

    @After
    public void signOut() {
        // Unregistering stops this instance from hearing events after the test, including any that
        // the logout below or later tests cause.
        EventBus.getDefault().unregister(this);
        PassportService.getInstance().logout();
    }

    @Test
    public void theUserIdIsReadableWhenTheSignInIsAnnounced() throws Exception {
        EventBus.getDefault().register(this);
        final String[] result = {null};
        LoginManager.getInstance().sendSmsCode(0, "13900004444", "86", new ActionCallback() {
            public void onNetworkError(Object requestTag) { result[0] = "failure"; }
            public void onError(String code, String msg) { result[0] = code; }
            public void onSkip() { }
            // Success leaves the result null, so the first wait below is on the code reaching the
            // endpoints instead.
            public void onSuccess() { result[0] = null; }
        });
        TestSignIn.await(() -> PassportEndpoints.codeSentTo("13900004444") != null);
        LoginManager.getInstance().verifySmsCode2("86", PassportEndpoints.codeSentTo("13900004444"), "13900004444", 0, new LoginCallback() {
            public void onFailure() { result[0] = "failure"; }
            public void onError(String code, String msg) { result[0] = code; }
            public void onSuccess() { result[0] = "ok"; }
        });
        // The await results are not asserted here. The assertions below fail if the sign-in never
        // finished.
        TestSignIn.await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertEquals(Long.valueOf(PassportEndpoints.userInfo("13900004444").getString("uid")), idsHeard.get(0));
    }
}
