/*
 * Walks MultiEditInfoActivity's guide through three steps, found by fragment tag: name and icon,
 * gender, then birthday. Each step appears only after the previous step's save, so every
 * transition is awaited on the next fragment's tag together with one of its views. At the end it
 * checks the stored gender and birthday, that the activity is finishing, and that the first step's
 * nickname was kept.
 */
package account.editinfo;

import android.content.Intent;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;

import app.account.profileinfo.AvatarInfoJobTest;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.PassportEndpoints;
import psdk.otherlogin.PDatePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The info guide after its nickname step (saved once the avatar is uploaded): a tap on a gender saves it, then the
 * birthday picked is saved and the guide ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class InfoGuideBirthdayJobTest {

    @After
    public void logout() {
        // The account is logged out even after a failed assertion, so the next test starts signed
        // out.
        PassportService.getInstance().logout();
    }

    @Test
    public void savesTheGenderThenTheBirthday() throws Exception {
        TestSignIn.bySms("13900004680");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiEditInfoActivity.class);
        MultiEditInfoActivity guide = Robolectric.buildActivity(MultiEditInfoActivity.class, intent).setup().get();
        // The name step must be showing before its nickname field is filled in.
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("MultiEditInfoNameIconUI") != null));
        ((TextView) guide.findViewById(IdRes.tv_nickname)).setText("guide4680");
        // the name step's save turns on once an avatar picked from the album is uploaded
        AvatarInfoJobTest.pickNameStepAvatar(guide);
        // The save button stays disabled until the avatar upload completes, so its state is polled
        // before the click.
        assertTrue(TestSignIn.await(() -> guide.findViewById(IdRes.tv_save).isEnabled()));
        guide.findViewById(IdRes.tv_save).performClick();
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("MultiEditInfoGenderUI") != null
                && guide.findViewById(IdRes.rl_boy) != null));

        // Tapping a gender saves it without any confirm button; rl_boy is stored as "1".
        guide.findViewById(IdRes.rl_boy).performClick();
        assertTrue(TestSignIn.await(() -> "1".equals(PassportEndpoints.userInfo("13900004680").optString("gender"))));
        // The check waits for the birthday fragment and its datePicker before the date is set.
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("MultiEditInfoBirthdayUI") != null
                && guide.findViewById(IdRes.datePicker) != null));

        ((PDatePicker) guide.findViewById(IdRes.datePicker)).updateDate(1995, 5, 15);
        // The save is looked up inside the birthday fragment's own view. The name step also used
        // the tv_save id, and an activity-wide lookup could return that view while it is still
        // attached.
        guide.getSupportFragmentManager().findFragmentByTag("MultiEditInfoBirthdayUI").getView().findViewById(IdRes.tv_save).performClick();
        // The picker's 0-based month 5 is June, so the date picked is 1995-06-15. The server holds
        // it as the decimal string of toTimestamp's milliseconds.
        String birthday = String.valueOf(DateTextFormatter.toTimestamp("1995-06-15"));
        assertTrue(TestSignIn.await(() -> birthday.equals(PassportEndpoints.userInfo("13900004680").optString("birthday"))));
        // Saving the birthday is the last step and should finish the guide.
        assertTrue(TestSignIn.await(guide::isFinishing));
        // getString throws if the key is missing, so this also proves the nickname was stored.
        assertEquals("guide4680", PassportEndpoints.userInfo("13900004680").getString("nickname"));
    }
}
