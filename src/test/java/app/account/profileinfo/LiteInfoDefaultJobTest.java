/*
 * Starts from a signed-in account whose local copy is given an icon and a gender, then routes the
 * guide to its nickname-only step. Closing that step must show the default page. Its text must be
 * formatted with the server's uname, and its avatar must reference the icon set on the session.
 * Tapping "better" must replace the default page with the nickname step again. A name typed into
 * that step's edit helper and saved must reach the server as the nickname.
 */
package app.account.profileinfo;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.profile.edit.SelfInfoRouter;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import app.passport.settings.PassportPrefs;
import auth.util.PassportPreferences;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import psdk.otherlogin.PDV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Closing the guide's nickname step shows the default info page with the account's name from the server; its
 * "better" way goes back to the nickname step, whose name the server then keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LiteInfoDefaultJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void defaultPageLeadsBackToTheNicknameStep() throws Exception {
        TestSignIn.bySms("13900005252");
        // The changes are made on a copy of the user info and take effect in the session only
        // through updateUserInfo.
        UserInfo user = PassportSdk.getUserInfoCopy();
        user.getLoginResponse().icon = "http://localhost/files/avatars/d5252.png";
        user.getLoginResponse().gender = "1";
        PassportSdk.updateUserInfo(user);
        PassportPreferences.setOpenUserinfoGuide(RuntimeEnvironment.getApplication(), true);
        // Only the nickname is flagged hidden, so routing is expected to open
        // LiteSingleNicknameUI.
        PassportPrefs.setNickHiddenLocal(true);
        PassportPrefs.setIconHiddenLocal(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity guide = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        SelfInfoRouter.routeToNextPage(guide);
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI") != null));
        // the close shows its cross
        assertNotNull(((ImageView) guide.findViewById(IdRes.psdk_half_info_close)).getDrawable());
        guide.findViewById(IdRes.psdk_half_info_close).performClick();

        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteInfoDefaultUI") != null
                && guide.findViewById(app.psdk.core.R.id.psdk_half_info_text_default) != null));
        String name = PassportEndpoints.userInfo("13900005252").getString("uname");
        // The expected text is the format string psdk_half_info_text_default filled with the
        // server's uname, so the page's name must equal what the server holds.
        assertEquals(guide.getString(app.psdk.core.R.string.psdk_half_info_text_default, name),
                ((TextView) guide.findViewById(app.psdk.core.R.id.psdk_half_info_text_default)).getText().toString());
        // with no picture handed on, the page shows the account's icon
        assertTrue(String.valueOf(((PDV) guide.findViewById(app.psdk.core.R.id.psdk_half_info_avatar)).getController()).contains("d5252.png"));
        guide.findViewById(app.psdk.core.R.id.psdk_half_info_better).performClick();

        // Both conditions are required, so the default page must be removed, not just covered by a
        // new nickname page.
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI") != null
                && guide.getSupportFragmentManager().findFragmentByTag("LiteInfoDefaultUI") == null));
        NicknameInfoFragment page = (NicknameInfoFragment) guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI");
        // The name is set straight through the fragment's editHelper.nameEdit field rather than
        // through a view lookup.
        page.editHelper.nameEdit.setText("snapper5252");
        guide.findViewById(IdRes.psdk_half_info_save).performClick();
        // optString gives "" until the nickname exists, so the wait polls until the server holds
        // the typed name.
        assertTrue(TestSignIn.await(() -> "snapper5252".equals(PassportEndpoints.userInfo("13900005252").optString("nickname"))));
    }
}
