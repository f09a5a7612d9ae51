package app.account.modifypwd;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import java.net.URL;
import java.util.Scanner;

import app.account.phoneverify.VerifyCodeFragment;
import app.account.verify.PhoneSafetyInspectionUI;
import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.UserInfoHelper;

import static com.iqiyi.snap.app.TestSignIn.await;
import static com.iqiyi.snap.app.TestSignIn.bySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Changing the password signed in (action 15): the security check offers the account's phone, the code
 * sent to it verifies the account, and the new password is saved on the passport server; the session goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class ModifyPwdPhoneJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void changesThePasswordWithACodeSentToTheBoundPhone() throws Exception {
        PassportEndpoints.register("13900007777", "old12345");
        bySms("13900007777");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 15);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals(PhoneSafetyInspectionUI.class, activity.getCurrentPage().getClass());
        // the check's answer: verify by a code to the account's phone, which the button names
        TextView verify = activity.findViewById(R.id.tv_inspect_btn1);
        assertTrue(await(() -> verify.isShown() && verify.getText().toString().contains("7777")));

        verify.performClick();
        assertTrue(await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));
        String code = PassportEndpoints.codeSentTo("13900007777");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        assertTrue(await(() -> activity.getCurrentPage() instanceof ModifyPwdApplyFragment));
        ((EditText) activity.findViewById(R.id.et_passwd)).setText("newPass2024");
        // letters of both cases and four digits, no symbol: the middle level
        assertEquals("密码强度：中", ((TextView) activity.findViewById(R.id.tv_strength_tips)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_passwd2)).setText("newPass2024");
        activity.findViewById(R.id.tv_submit).performClick();
        assertTrue(await(() -> PassportEndpoints.checkPassword("13900007777", "newPass2024")));
        assertTrue(await(activity::isFinishing));
        // the app's session goes on: the server still knows its cookie
        String info = System.getProperty("snap.passport.url").replaceAll("/+$", "") + "/apis/user/info.action?authcookie=";
        try (Scanner in = new Scanner(new URL(info + UserInfoHelper.getUserId()).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("\"A00000\""));
        }
    }
}
