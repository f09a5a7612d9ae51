package app.account.profileinfo;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.util.concurrent.Callable;

import account.profile.edit.SelfInfoRouter;
import app.passport.PassportService;
import app.passport.settings.PassportPrefs;
import auth.util.PassportPreferences;
import lite.verify.HeartbeatState;
import localserver.PassportEndpoints;
import passport.R;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user signed in by SMS code saves the nickname that the info guide asks for; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class NicknameSaveTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    private static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.call();
    }

    private static LiteAccountActivity lite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        return Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheNicknameOnTheServer() throws Exception {
        LiteAccountActivity login = lite();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900003333");
        login.findViewById(R.id.rl_btl).performClick();
        assertTrue(await(() -> login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") != null));
        ((HeartbeatState) login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(PassportEndpoints.codeSentTo("13900003333"));
        assertTrue(await(PassportSdk::isLoggedIn));

        PassportPreferences.setOpenUserinfoGuide(RuntimeEnvironment.getApplication(), true);
        PassportPrefs.setNickHiddenLocal(true);
        LiteAccountActivity guide = lite();
        SelfInfoRouter.routeToNextPage(guide);
        assertTrue(await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI") != null));
        NicknameInfoFragment page = (NicknameInfoFragment) guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI");
        page.editHelper.nameEdit.setText("snapper3333");
        guide.findViewById(app.passport.sdk.res.IdRes.psdk_half_info_save).performClick();

        assertTrue(await(() -> "snapper3333".equals(PassportSdk.getCurrentUserInfo().getLoginResponse().nickname)));
        assertEquals("snapper3333", PassportEndpoints.userInfo("13900003333").getString("nickname"));
    }
}
