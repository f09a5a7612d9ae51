package account.editinfo;

import android.content.Intent;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertTrue;

/**
 * The profile page (action 2): its nickname and its intro rows open the nickname and intro page, whose save
 * puts the typed text on the passport server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class EditNickIntroJobTest {

    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void savesTheNicknameAndTheIntro() throws Exception {
        TestSignIn.bySms("13900003579");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof PhoneEditPersonalInfoPage));

        activity.findViewById(IdRes.nickname_layout).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof EditNickIntroFragment
                && activity.findViewById(IdRes.psdk_et_nickname) != null));
        ((EditText) activity.findViewById(IdRes.psdk_et_nickname)).setText("snapnick");
        activity.getRightTitleView().performClick();
        assertTrue(TestSignIn.await(() -> "snapnick".equals(PassportEndpoints.userInfo("13900003579").optString("nickname"))));

        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof PhoneEditPersonalInfoPage));
        activity.findViewById(IdRes.sign_layout).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof EditNickIntroFragment
                && activity.findViewById(IdRes.psdk_et_self_intro) != null));
        ((EditText) activity.findViewById(IdRes.psdk_et_self_intro)).setText("I film the sea");
        activity.getRightTitleView().performClick();
        assertTrue(TestSignIn.await(() -> "I film the sea".equals(PassportEndpoints.userInfo("13900003579").optString("self_intro"))));
    }
}
