/*
 * Runs the passport SDK's sign-in flow against the local endpoints. An SMS code is sent, a wrong
 * code is rejected, the right code signs in, and a nickname update is read back through
 * fetchUserInfo. After logout, the same fetch must no longer succeed. A second case sends a slow
 * request with one retry through the app's request sender. Every callback writes into one shared
 * result that each step waits on through TestSignIn.await.
 */
package passport.login;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

import java.util.concurrent.atomic.AtomicReference;

import account.helper.ActionCallback;
import app.login.thirdparty2.PassportRequestSender;
import app.passport.PassportService;
import account.helper.LoginCallback;
import localserver.LocalServer;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The SDK's sign-in state: a code sign-in, a wrong code, the token refreshed, user info updated and read, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SignInStateTest {

    /**
     * The callbacks write this value and the waits read it. AtomicReference makes each write
     * visible to the waiting thread.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    /**
     * Clears the shared result before handing out the callback, so a wait for a non-null value
     * sees only this call's outcome. onError stores the error code itself.
     */
    private LoginCallback loginCallback() {
        result.set(null);
        return new LoginCallback() {
            public void onFailure() { result.set("failure"); }
            public void onError(String code, String msg) { result.set(code); }
            public void onSuccess() { result.set("ok"); }
        };
    }

    /** The SDK keeps the signed-in user for the process; the next test starts signed out. */
    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void signInRefreshUpdateAndLogout() throws Exception {
        LoginManager manager = LoginManager.getInstance();
        manager.sendSmsCode(0, "13900003333", "86", new ActionCallback() {
            public void onNetworkError(Object requestTag) { result.set("failure"); }
            public void onError(String code, String msg) { result.set(code); }
            public void onSkip() { }
            public void onSuccess() { result.set("sent"); }
        });
        assertTrue(TestSignIn.await(() -> "sent".equals(result.get())));

        // Chooses a code that cannot be the one sent: 111111 if 000000 was sent, otherwise 000000.
        manager.verifySmsCode2("86", "000000".equals(PassportEndpoints.codeSentTo("13900003333")) ? "111111" : "000000",
                "13900003333", 0, loginCallback());
        assertTrue(TestSignIn.await(() -> result.get() != null));
        assertEquals("P00107", result.get());
        assertFalse(PassportSdk.isLoggedIn());

        manager.verifySmsCode2("86", PassportEndpoints.codeSentTo("13900003333"), "13900003333", 0, loginCallback());
        assertTrue(TestSignIn.await(() -> "ok".equals(result.get()) && PassportSdk.isLoggedIn()));
        // The user id is kept as cookie and passed to both fetchUserInfo calls below, including
        // the one after logout.
        String cookie = UserInfoHelper.getUserId();

        ExtraApiClient.updateNicknameOnly("snapper", new HttpCallback<String>() {
            public void onSuccess(String response) { result.set("updated"); }
            public void onError(Object error) { result.set("failure"); }
        });
        assertTrue(TestSignIn.await(() -> "updated".equals(result.get())));
        // The new nickname is expected in getCurrentUserInfo only after this fetch has succeeded.
        manager.fetchUserInfo(cookie, false, "", loginCallback());
        assertTrue(TestSignIn.await(() -> "ok".equals(result.get())));
        assertEquals("snapper", PassportSdk.getCurrentUserInfo().getLoginResponse().nickname);

        PassportService.getInstance().logout();
        assertTrue(TestSignIn.await(() -> !PassportSdk.isLoggedIn()));
        // After logout, the same fetch must end in anything but "ok", either an error code or
        // "failure".
        manager.fetchUserInfo(cookie, false, "", loginCallback());
        assertTrue(TestSignIn.await(() -> result.get() != null));
        assertNotEquals("ok", result.get());
    }

    /** A request allowed one retry, sent by the app's passport request sender, gets the answer of a server that takes a moment to reply. */
    @Test
    public void aRequestWithOneRetryGetsASlowAnswer() throws Exception {
        LocalServer server = LocalServer.start();
        // The handler sleeps 300 ms before replying, so the answer arrives only after a delay.
        server.route("/apis/test/slow.action", request -> {
            Thread.sleep(300);
            return LocalServer.Reply.json("{\"code\":\"A00000\"}");
        });
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class);
        request.setUrl(server.url() + "apis/test/slow.action");
        // One retry is allowed. The callback must then see the server's code A00000, not an "error
        // ..." string.
        request.setRetryCount(1);
        request.setCallback(new HttpCallback<JSONObject>() {
            public void onSuccess(JSONObject response) { result.set(response.optString("code")); }
            public void onError(Object error) { result.set("error " + error); }
        });
        new PassportRequestSender().execute(request);
        assertTrue(TestSignIn.await(() -> result.get() != null));
        assertEquals("A00000", result.get());
    }
}
