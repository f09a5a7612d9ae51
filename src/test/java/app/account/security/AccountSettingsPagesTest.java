package app.account.security;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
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

import app.account.modifypwd.ModifyPwdEntrancePage;
import app.account.phoneverify.VerifyCodeFragment;
import app.account.youth.IdentityInfoPage;
import app.passport.PassportService;
import localserver.AccountSettingsEndpoints;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import psdk.otherlogin.PDV;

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

    /**
     * The primary device: this phone made the account's primary one by the switch and the SMS code sent to the
     * account's phone; another account signed in on it is told whose it is, and the owner signed in again finds it
     * its own; another device of the account made primary is named.
     */
    @Test
    public void primaryDeviceIsThisPhoneByCodeAndStaysTheAccounts() throws Exception {
        TestSignIn.bySms("13900006161");
        PhoneAccountActivity activity = open(14);
        assertEquals(PrimaryDeviceFragment.class, activity.getCurrentPage().getClass());
        assertTrue(TestSignIn.await(() -> ((PrimaryDeviceFragment) activity.getCurrentPage()).deviceInfo != null));
        activity.findViewById(R.id.ll_primary_device_switch).performClick();
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("VerifyCodeDialog") != null
                && PassportEndpoints.codeSentTo("13900006161") != null));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VerifyCodeDialog")).getDialog()
                .findViewById(R.id.et_verify_code)).setText(PassportEndpoints.codeSentTo("13900006161"));
        assertTrue(TestSignIn.await(() -> shows(activity.getWindow().getDecorView(),
                activity.getString(R.string.psdk_primary_device_is_current))));

        // another account signed in on this phone is told whose primary device it is
        PassportService.getInstance().logout();
        TestSignIn.bySms("13900006162");
        PhoneAccountActivity other = open(14);
        assertTrue(TestSignIn.await(() -> shows(other.getWindow().getDecorView(),
                other.getString(R.string.psdk_this_by_account_occupy, PassportEndpoints.userInfo("13900006161").optString("uname")))));

        // the owner signed in again finds it its own
        PassportService.getInstance().logout();
        TestSignIn.bySms("13900006161");
        PhoneAccountActivity again = open(14);
        assertTrue(TestSignIn.await(() -> shows(again.getWindow().getDecorView(),
                again.getString(R.string.psdk_primary_device_is_current))));

        // another device of the account is its primary one: the page names it
        AccountSettingsEndpoints.setPrimaryDevice(PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry, "tablet-7", "Tablet 7");
        PhoneAccountActivity tablet = open(14);
        assertTrue(TestSignIn.await(() -> shows(tablet.getWindow().getDecorView(),
                tablet.getString(R.string.psdk_primary_device_is, "Tablet 7"))));
    }

    /** Account management of a user signed in by phone: the user's name and phone, and the logout after its dialog. */
    @Test
    public void accountManagementShowsTheUserAndLogsOut() throws Exception {
        TestSignIn.bySms("13900006464");
        PhoneAccountActivity activity = open(-2);
        assertEquals(AccountSettingsFragment.class, activity.getCurrentPage().getClass());
        assertEquals(PassportEndpoints.userInfo("13900006464").getString("uname"),
                ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("+86 139****6464", ((TextView) activity.findViewById(R.id.tv_bind_phone)).getText().toString());

        activity.findViewById(R.id.phone_my_setting_exit_login).performClick();
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment") != null));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("logoutdialogfragment"))
                .getDialog().findViewById(app.passport.core.R.id.tv_right).performClick();
        assertTrue(TestSignIn.await(() -> !PassportSdk.isLoggedIn() && activity.isFinishing()));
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

    /** Account management of a user with an avatar: the avatar shown is the account's icon. */
    @Test
    public void accountManagementShowsTheAvatar() throws Exception {
        TestSignIn.bySms("13900006465");
        UserInfo user = PassportSdk.getUserInfoCopy();
        user.getLoginResponse().icon = "http://127.0.0.1/files/avatars/a6465.png";
        PassportSdk.updateUserInfo(user);
        PhoneAccountActivity activity = open(-2);
        assertTrue(String.valueOf(((PDV) activity.findViewById(R.id.iv_phone_avatar)).getController()).contains("a6465.png"));
    }
}
