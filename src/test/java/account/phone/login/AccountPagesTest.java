package account.phone.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import java.util.function.BooleanSupplier;

import account.editinfo.PhoneEditPersonalInfoPage;
import account.phoneverify.PhoneVerifyFragment;
import localserver.AccountUiEndpoints;
import passport.api2.PassportSdk;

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
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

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

    @Test
    public void qrLoginShowsACodeTheServerIssued() throws Exception {
        int issued = AccountUiEndpoints.issuedTokens().size();
        PhoneAccountActivity activity = open(11);
        assertEquals(QrLoginPage.class, activity.getCurrentPage().getClass());
        waitFor(() -> AccountUiEndpoints.issuedTokens().size() == issued + 1);
    }

    @Test
    public void phoneVerificationTakesAWholeMainlandNumber() {
        PhoneAccountActivity activity = open(16);
        assertEquals(PhoneVerifyFragment.class, activity.getCurrentPage().getClass());
        View submit = activity.findViewById(R.id.tv_submit);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000000");
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void profileEditingShowsTheSignedInUser() throws Exception {
        UserInfo user = new UserInfo();
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookieQencry = "cookie-edit";
        response.uname = "nick-edit";
        user.setLoginResponse(response);
        user.setUserStatus(UserInfo.LoginStatus.LOGIN);
        PassportSdk.updateUserInfo(user);
        waitFor(PassportSdk::isLoggedIn);

        PhoneAccountActivity activity = open(2);
        assertEquals(PhoneEditPersonalInfoPage.class, activity.getCurrentPage().getClass());
        assertTrue(shows(activity.getWindow().getDecorView(), "nick-edit"));
    }
}
