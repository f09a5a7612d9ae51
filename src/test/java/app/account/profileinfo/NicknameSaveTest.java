/*
 * Drives the nickname step of the info guide end to end. A user signed in by SMS opens
 * LiteAccountActivity. Two guide flags are set before the activity is built and routed. A name is
 * typed into the single-nickname page and saved. The test then checks the new nickname in two
 * places: the client's login response and the local server's record for the same phone.
 */
package app.account.profileinfo;

import android.content.Intent;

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
import app.passport.settings.PassportPrefs;
import auth.util.PassportPreferences;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user signed in by SMS code saves the nickname that the info guide asks for; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class NicknameSaveTest {

    @After
    public void signOut() {
        // Clears the signed-in user this test left behind, so the next test doesn't start signed
        // in.
        PassportService.getInstance().logout();
    }

    private static LiteAccountActivity lite() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // take the routed page right away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        return Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheNicknameOnTheServer() throws Exception {
        TestSignIn.bySms("13900003333");

        // Both flags are set before routeToNextPage runs, so the router reads them when it picks
        // the next page.
        PassportPreferences.setOpenUserinfoGuide(RuntimeEnvironment.getApplication(), true);
        PassportPrefs.setNickHiddenLocal(true);
        LiteAccountActivity guide = lite();
        SelfInfoRouter.routeToNextPage(guide);
        // The page is added asynchronously, so the test waits for its tag before fetching the
        // fragment by that same tag.
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI") != null));
        NicknameInfoFragment page = (NicknameInfoFragment) guide.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI");
        // The name goes straight into the page's edit field, and the save button is found by its
        // id from the SDK's resource class.
        page.editHelper.nameEdit.setText("snapper3333");
        guide.findViewById(app.passport.sdk.res.IdRes.psdk_half_info_save).performClick();

        // The client-side nickname is awaited first, since the save completes asynchronously; the
        // server's record is then read synchronously for the same phone.
        assertTrue(TestSignIn.await(() -> "snapper3333".equals(PassportSdk.getCurrentUserInfo().getLoginResponse().nickname)));
        assertEquals("snapper3333", PassportEndpoints.userInfo("13900003333").getString("nickname"));
    }
}
