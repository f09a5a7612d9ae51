/*
 * Follows WeChat binding from account management on a simulated device. A package under WeChat's
 * name is installed in Robolectric's package manager. An account with a phone and an email is
 * registered and signed in by SMS. The bind click is then followed to the WXEntryActivity it
 * starts. Building that activity from the captured intent brings the app to the code page. The
 * code, typed one character per box, completes the binding, which the test checks on the local
 * server.
 */
package app.account.security;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.account.phoneverify.VerifyCodeFragment;
import app.passport.PassportService;
import localserver.PassportEndpoints;

import static com.iqiyi.snap.app.TestSignIn.await;
import static com.iqiyi.snap.app.TestSignIn.bySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding WeChat from account management: WeChat's answer reaches WxAuthReceiver, the server asks for a
 * code sent to the account's phone, and that code binds the WeChat account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class WxAuthReceiverJobTest {

    @After
    public void signOut() {
        // Logging out keeps the bound account from staying signed in for later tests.
        PassportService.getInstance().logout();
    }

    @Test
    public void bindsWeChatAfterTheCodeSentToTheAccountsPhone() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 0x27000D00;
        // The package is installed before any activity opens, so the bind click runs on a device
        // that has WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PassportEndpoints.register("13900008888", "wxbind12");
        PassportEndpoints.bindEmail("13900008888", "wx@example.com");
        bySms("13900008888");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals(AccountSettingsFragment.class, activity.getCurrentPage().getClass());
        // Waits until the bind row has a click listener, since clicking it earlier would do
        // nothing.
        assertTrue(await(() -> activity.findViewById(R.id.tv_wx_bind).hasOnClickListeners()));
        activity.findViewById(R.id.tv_wx_bind).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first. The loop skips them until it reaches the
        // WXEntryActivity intent, and ends with null if none was started.
        while (started != null && !started.getComponent().getClassName().endsWith("WXEntryActivity")) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        // Running WXEntryActivity with the intent the app sent delivers WeChat's answer into the
        // app.
        Robolectric.buildActivity(com.iqiyi.snap.wxapi.WXEntryActivity.class, started).setup();

        assertTrue(await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));
        String code = PassportEndpoints.codeSentTo("13900008888");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        // Box i gets character i of the code as the text of its first child. For a code "123456",
        // box 0 gets "1" and box 5 gets "6".
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        // The server's social record under the keys "29" and DEVICE_OPENID must exist and equal
        // the phone account's user info. That shows WeChat was bound to that account, not to a new
        // one.
        assertTrue(await(() -> PassportEndpoints.snsUser("29", WXAPIFactory.DEVICE_OPENID) != null));
        assertEquals(PassportEndpoints.userInfo("13900008888"), PassportEndpoints.snsUser("29", WXAPIFactory.DEVICE_OPENID));
    }
}
