package app.account.security;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.account.modifypwd.ModifyPwdEntrancePage;
import app.account.phoneverify.VerifyCodeFragment;
import app.account.youth.IdentityInfoPage;
import app.passport.settings.StringUtils;
import localserver.AccountSettingsEndpoints;
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account settings' jobs, each opened as the app opens it: PhoneAccountActivity with its action id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class AccountSettingsPagesTest {

    private static PhoneAccountActivity open(int actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", actionId);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void signIn(String cookie) throws InterruptedException {
        UserInfo user = new UserInfo();
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookieQencry = cookie;
        response.uname = "settings-user";
        user.setLoginResponse(response);
        user.setUserStatus(UserInfo.LoginStatus.LOGIN);
        PassportSdk.updateUserInfo(user);
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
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
    public void accountSecurityShowsThePrimaryDeviceTheServerKeeps() throws Exception {
        signIn("cookie-devices");
        AccountSettingsEndpoints.setPrimaryDevice("cookie-devices", StringUtils.getDeviceId(), "this phone");
        PhoneAccountActivity activity = open(14);
        assertEquals(PrimaryDeviceFragment.class, activity.getCurrentPage().getClass());
        assertTrue(TestSignIn.await(() -> shows(activity.getWindow().getDecorView(),
                activity.getString(org.velreren.android.video.ui.account.R.string.psdk_primary_device_is_current))));
    }

    @Test
    public void accountManagementOpensForASignedInUser() throws Exception {
        signIn("cookie-settings");
        assertEquals(AccountSettingsFragment.class, open(-2).getCurrentPage().getClass());
    }

    @Test
    public void passwordChangeAndVerificationPagesOpen() {
        assertEquals(ModifyPwdEntrancePage.class, open(15).getCurrentPage().getClass());
        assertEquals(VerifyCodeFragment.class, open(36).getCurrentPage().getClass());
    }

    @Test
    public void youthIdentityPageOpens() throws Exception {
        signIn("cookie-youth");
        assertEquals(IdentityInfoPage.class, open(51).getCurrentPage().getClass());
    }
}
