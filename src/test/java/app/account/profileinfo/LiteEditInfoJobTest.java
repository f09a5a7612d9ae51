/*
 * Runs the guide's combined name-and-avatar step with both nickname and icon flagged hidden,
 * reusing AvatarInfoJobTest's openGuide and pickAndCrop. The avatar is uploaded as soon as it's
 * cropped, before any save. The test then types a name, goes back to the default page, re-enters
 * the step through its "better" link and saves. It expects the server to keep the name and the
 * session's icon to equal the server's.
 */
package app.account.profileinfo;

import android.net.Uri;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import app.passport.settings.PassportPrefs;
import auth.util.PassportPreferences;
import localserver.NetEndpoints;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The info guide's name-and-avatar step: the avatar picked, cropped and uploaded as the account's icon, then the name saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LiteEditInfoJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void savesTheAvatarAndTheName() throws Exception {
        TestSignIn.bySms("13900006262");
        PassportPreferences.setOpenUserinfoGuide(RuntimeEnvironment.getApplication(), true);
        PassportPrefs.setNickHiddenLocal(true);
        PassportPrefs.setIconHiddenLocal(true);
        LiteAccountActivity guide = AvatarInfoJobTest.openGuide();
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteEditInfoUINew") != null));
        JSONObject user = PassportEndpoints.userInfo("13900006262");
        // The icon before picking is kept, so the wait below detects the upload by a changed
        // value.
        String before = user.optString("icon");
        guide.findViewById(IdRes.psdk_half_info_avatar).performClick();
        AvatarInfoJobTest.pickAndCrop(guide);

        // The server's icon is checked before save is ever pressed, so the upload must come from
        // picking and cropping alone.
        assertTrue(TestSignIn.await(() -> !before.equals(user.optString("icon")) && user.optString("icon").contains("/files/avatars/")));
        assertTrue(NetEndpoints.FILES.get(Uri.parse(user.optString("icon")).getPath()).length > 0);
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteEditInfoUINew") != null
                && guide.findViewById(app.psdk.core.R.id.psdk_half_info_edit_name) != null));
        ((EditText) guide.findViewById(app.psdk.core.R.id.psdk_half_info_edit_name)).setText("painter6262");
        // Save must be enabled once a name is typed alongside the picked avatar.
        assertTrue(guide.findViewById(IdRes.psdk_half_info_save).isEnabled());
        // back, and the step taken again from the default page: the uploaded avatar is still the step's
        guide.onBackPressed();
        assertTrue(TestSignIn.await(() -> guide.findViewById(app.psdk.core.R.id.psdk_half_info_better) != null));
        guide.findViewById(app.psdk.core.R.id.psdk_half_info_better).performClick();
        assertTrue(TestSignIn.await(() -> guide.findViewById(app.psdk.core.R.id.psdk_half_info_edit_name) != null));
        ((EditText) guide.findViewById(app.psdk.core.R.id.psdk_half_info_edit_name)).setText("painter6262");
        assertTrue(guide.findViewById(IdRes.psdk_half_info_save).isEnabled());
        guide.findViewById(IdRes.psdk_half_info_save).performClick();
        // optString gives "" for a missing nickname, so the wait keeps polling until the saved
        // name appears.
        assertTrue(TestSignIn.await(() -> "painter6262".equals(user.optString("nickname"))));
        // getString throws if the icon field is missing, so this line also proves the server holds
        // an icon.
        assertEquals(user.getString("icon"), passport.api2.PassportSdk.getCurrentUserInfo().getLoginResponse().icon);
    }
}
