/*
 * Three flows of phone verification. A QQ account fails a forced login check, confirms the prompt,
 * verifies a typed phone, and then passes the same check. A VerificationPhoneActivity is sent
 * which 0, 1 and 0 in turn, and cancelling its dialog must finish it. A WeChat sign-in that the
 * local passport server marks as needing a phone opens the verification page, and submitting a
 * phone there completes the sign-in. The helper result turns a Callback into flags that the tests
 * poll with await.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.pui.lite.LiteOwvView;
import com.iqiyi.snap.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

import app.passport.PassportService;
import passport.api2.PassportSdk;
import account.phoneverify.PhoneVerifyFragment;
import passport.module.PassportModule4;
import localserver.PassportEndpoints;

import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's login check (PassportModule4.checkAccountLogin, forced) for an account without a verified phone, asked
 * of the passport (verify_status): VerificationPhoneActivity shows its loading, then asks to verify a phone, and its
 * confirm opens the phone verification page, where the phone typed is verified and bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class PhoneVerificationJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void anAccountWithoutAPhoneIsAskedToVerifyOne() throws Exception {
        TestSignIn.byQq("QQOPENID263", "token263");
        Application app = RuntimeEnvironment.getApplication();
        // An array rather than a local boolean, because the anonymous callback can only write to
        // an effectively final local through one of its elements.
        boolean[] passed = new boolean[2];
        new PassportModule4().checkAccountLogin(true, result(passed));
        assertTrue(TestSignIn.await(() -> passed[0] || passed[1]));
        // Failure is expected here, since the account signed in through QQ has no verified phone.
        assertTrue(passed[1]);
        // the dialogs asked for: loading, loading closed, then "verify your phone"
        Intent started;
        // Skips earlier starts until the one whose which extra is 2. If none is found, started
        // ends as null when the queue runs out.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && started.getIntExtra("which", -1) != 2);
        VerificationPhoneActivity ask = Robolectric.buildActivity(VerificationPhoneActivity.class, started).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The prompt is a dialog, so its confirm button is looked up by text in the dialog's own
        // window, not in the activity's views.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ask.getString(R.string.psdk_please_verify_phone)).performClick());

        started = shadowOf(ask).getNextStartedActivity();
        // Action 16 is the same action the WeChat flow below uses to open the phone verification
        // page.
        assertEquals(16, started.getIntExtra("actionid", -1));
        PhoneAccountActivity verify = Robolectric.buildActivity(PhoneAccountActivity.class, started).setup().get();
        assertTrue(TestSignIn.await(() -> verify.getCurrentPage() instanceof PhoneVerifyFragment));
        assertTrue(TestSignIn.await(() -> verify.findViewById(R.id.psdk_normal_verify_layout).isShown()));

        // the phone typed there is verified and bound to this account: the login check now passes;
        // 获取验证码 can be pressed only once the number is whole
        assertFalse(verify.findViewById(R.id.tv_submit).isEnabled());
        ((android.widget.EditText) verify.findViewById(R.id.et_phone)).setText("13800000263");
        assertTrue(verify.findViewById(R.id.tv_submit).isEnabled());
        assertTrue(verify.findViewById(R.id.tv_submit).performClick());
        assertTrue(TestSignIn.await(verify::isFinishing));
        // The signed-in uid equals the uid the local server holds for the typed phone, so the
        // phone now belongs to this account.
        assertEquals(PassportSdk.getCurrentUserInfo().getLoginResponse().getUid(),
                PassportEndpoints.userInfo("13800000263").getString("uid"));
        boolean[] again = new boolean[2];
        new PassportModule4().checkAccountLogin(true, result(again));
        assertTrue(TestSignIn.await(() -> again[0] || again[1]));
        // The same forced check now reports success, so verification changed the outcome.
        assertTrue(again[0]);
    }

    @Test
    public void aLoadingShownTwiceThenCancelledClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The first intent goes through setup and the next two through newIntent, as a running
        // page would receive them: which 0, then 1, then 0 again.
        ActivityController<VerificationPhoneActivity> page = Robolectric.buildActivity(
                VerificationPhoneActivity.class, new Intent(app, VerificationPhoneActivity.class).putExtra("which", 0)).setup();
        page.newIntent(new Intent(app, VerificationPhoneActivity.class).putExtra("which", 1));
        page.newIntent(new Intent(app, VerificationPhoneActivity.class).putExtra("which", 0));
        // Cancelling the dialog shown after the last intent must finish the page once the looper
        // has run.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
    }

    /**
     * A WeChat account that the passport asks to verify a phone (P00807) opens the phone verification page signed out;
     * the phone typed there is registered to that account, which is then signed in.
     */
    @Test
    public void aWeChatSignInWaitsForAPhoneRegisteredOnThePage() throws Exception {
        // The local server is told that the social account with type "29" and
        // WXAPIFactory.DEVICE_OPENID must verify a phone before signing in.
        PassportEndpoints.requirePhone("29", WXAPIFactory.DEVICE_OPENID);
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 0x27000D00;
        // Installing this package info in the shadow package manager makes WeChat appear
        // installed, so the WeChat item starts its sign-in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((LiteOwvView) lite.findViewById(R.id.other_lite_way_view)).onItemClick("PSDK_WECHAT");
        Intent started;
        // Other activities may start first, so the queue is drained until the WXEntryActivity
        // start is found.
        do {
            started = shadowOf(lite).getNextStartedActivity();
        } while (!WXEntryActivity.class.getName().equals(started.getComponent().getClassName()));
        WXEntryActivity auth = Robolectric.buildActivity(WXEntryActivity.class, started).setup().get();
        // Polls with peek, so the start is not consumed before the next line reads it.
        assertTrue(TestSignIn.await(() -> shadowOf(auth).peekNextStartedActivity() != null));

        started = shadowOf(auth).getNextStartedActivity();
        assertEquals(16, started.getIntExtra("actionid", -1));
        PhoneAccountActivity verify = Robolectric.buildActivity(PhoneAccountActivity.class, started).setup().get();
        assertTrue(TestSignIn.await(() -> verify.findViewById(R.id.psdk_normal_verify_layout).isShown()));
        ((android.widget.EditText) verify.findViewById(R.id.et_phone)).setText("13800000264");
        assertTrue(verify.findViewById(R.id.tv_submit).performClick());
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        // The sign-in ends on the same social user the server required a phone for, and that user
        // now holds the typed phone.
        assertEquals(PassportEndpoints.snsUser("29", WXAPIFactory.DEVICE_OPENID).getString("uid"),
                PassportService.getInstance().getUserId());
        assertEquals("13800000264", PassportEndpoints.snsUser("29", WXAPIFactory.DEVICE_OPENID).getString("phone"));
    }

    /** A callback that marks success in [0] and failure in [1]. */
    private static Callback<Object> result(boolean[] outcome) {
        // Each method only sets its flag. The callers poll these flags with await, so a callback
        // delivered on another thread is still seen.
        return new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = true;
            }

            @Override
            public void onFail(Object error) {
                outcome[1] = true;
            }
        };
    }
}
