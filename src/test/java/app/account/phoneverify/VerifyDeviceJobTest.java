/*
 * Covers the new-device check after an SNS sign-in, and a refused register confirm. The first test
 * binds a phone account to the SDK's test openid and guards it to another device. It registers the
 * SNS app's package with the shadow package manager, drives the auth activity and accepts the
 * protocol dialog, found by its text. It then opens the PhoneAccountActivity the lite page starts
 * and expects VerifyDeviceFragment, the masked phone and a code sent on submit. The second test
 * calls confirmRegister with nothing prepared and expects a dialog with the server's error text.
 * Both use withText to find views.
 */
package app.account.phoneverify;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.pui.lite.LiteOwvView;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.service.passport.sdklogin.QQAuthActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.helper.RegisterLoginHelper;
import app.passport.PassportService;
import app.passport.settings.LoginPrefs;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A QQ sign-in, confirmed on a device that the account doesn't trust, opens the new-device page (6001) with the
 * account's phone, and its button sends the code to that phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class VerifyDeviceJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
        // The stored last login way is reset along with the session, so the next test starts with
        // none recorded.
        LoginPrefs.setLastLoginWay("");
    }

    /**
     * Searches a view tree depth first for the first TextView whose text exactly equals text. It
     * returns the view itself if it matches, otherwise each child in order, and null if nothing
     * matches. A view that isn't a ViewGroup fails the loop condition at once, so leaves end the
     * search there. contentEquals compares against any CharSequence, so styled text matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newDeviceIsVerifiedByTheAccountsPhone() throws Exception {
        PassportEndpoints.bindSnsAccount("13900006001", "4", Tencent.DEVICE_OPENID);
        PassportEndpoints.guardDevices("13900006001", "the-phone-it-trusts");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered before the lite page is built, so any check the page makes for
        // the installed app already sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((LiteOwvView) lite.findViewById(R.id.other_lite_way_view)).onItemClick("PSDK_QQ");
        Intent started = shadowOf(lite).getNextStartedActivity();
        // Intents started before the auth activity are skipped. If none targets QQAuthActivity,
        // the loop ends on null and the assertion below fails.
        while (started != null && !QQAuthActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(lite).getNextStartedActivity();
        }
        assertNotNull(started);
        // The auth activity is built from the caught intent, so its sign-in runs inside the test.
        Robolectric.buildActivity(QQAuthActivity.class, started).setup();

        String agree = lite.getString(R.string.psdk_agree);
        // The protocol dialog is awaited by its agree button's text, checked on the newest dialog
        // each time the wait polls.
        assertTrue(TestSignIn.await(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), agree) != null));
        Dialog protocol = ShadowDialog.getLatestDialog();
        withText(protocol.getWindow().getDecorView(), agree).performClick();

        Intent[] verify = new Intent[1];
        assertTrue(TestSignIn.await(() -> {
            Intent next = shadowOf(lite).getNextStartedActivity();
            if (next != null && PhoneAccountActivity.class.getName().equals(next.getComponent().getClassName())) {
                verify[0] = next;
            }
            return verify[0] != null;
        }));
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, verify[0]).setup().get();
        assertEquals(VerifyDeviceFragment.class, page.getCurrentPage().getClass());
        // The page shows the account's phone with the country code and its middle four digits
        // masked: 13900006001 becomes "+86 139****6001".
        assertEquals("+86 139****6001", ((TextView) page.findViewById(R.id.tv_prompt3)).getText().toString());
        page.findViewById(R.id.tv_submit).performClick();
        // The submit tap must make the endpoints record a code sent to the account's own number.
        assertTrue(TestSignIn.await(() -> PassportEndpoints.codeSentTo("13900006001") != null));
    }

    @Test
    public void refusedConfirmShowsTheServersMessage() throws Exception {
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1)).setup().get();
        RegisterLoginHelper.getInstance().confirmRegister(lite);
        // The newest dialog must contain this exact text, including the code in parentheses.
        assertTrue(TestSignIn.await(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认凭证无效(P00100)") != null));
    }
}
