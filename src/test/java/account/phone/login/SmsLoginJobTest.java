package account.phone.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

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
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login on the full-screen page (action 10): a registered phone, then the code sent to it, signs that phone in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class SmsLoginJobTest {

    /** Signed out, and the next sign-in page opens as on a first sign-in (not as "sign in by SMS again"). */
    @After
    public void signOut() {
        PassportService.getInstance().logout();
        app.passport.settings.LoginPrefs.setLastLoginWay("");
    }

    @Test
    public void signsInWithTheCodeSentToThePhone() throws Exception {
        PassportEndpoints.register("13900005555", "sms12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 10);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SmsLoginUI.class, activity.getCurrentPage().getClass());
        // the number field and its 获取验证码 lie on the page (the other ways below them)
        assertTrue(activity.findViewById(R.id.tv_submit).getGlobalVisibleRect(new Rect()));
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900005555");
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));

        String code = PassportEndpoints.codeSentTo("13900005555");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        assertEquals("13900005555", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
        assertTrue(TestSignIn.await(activity::isFinishing));
    }
}
