/*
 * Walks the guide's gender step and then its birthday step from a plain LiteAccountActivity. With
 * nickname and icon shown and gender and birthday flagged hidden, SelfInfoRouter.routeToNextPage
 * opens the gender page. The test checks the first radio button, reads the fragment's gender field
 * as the expected value, saves and waits for the server's record. The birthday page follows, and a
 * date set on its picker must reach the server in DateTextFormatter's form before the activity
 * finishes.
 */
package app.account.profileinfo;

import android.content.Intent;
import android.widget.RadioGroup;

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

import account.editinfo.DateTextFormatter;
import account.profile.edit.SelfInfoRouter;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import app.passport.settings.PassportPrefs;
import auth.util.PassportPreferences;
import localserver.PassportEndpoints;
import psdk.otherlogin.PDatePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The info guide's gender step and then its birthday step, each saved on the passport server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LiteGenderBirthJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void savesGenderThenBirthday() throws Exception {
        TestSignIn.bySms("13900005151");
        PassportPreferences.setOpenUserinfoGuide(RuntimeEnvironment.getApplication(), true);
        PassportPrefs.setNickHiddenLocal(false);
        PassportPrefs.setIconHiddenLocal(false);
        PassportPrefs.setGenderHiddenLocal(true);
        PassportPrefs.setBirthdayHiddenLocal(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity guide = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        SelfInfoRouter.routeToNextPage(guide);
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteGenderUI") != null));

        RadioGroup genders = guide.findViewById(app.psdk.core.R.id.psdk_half_info_gender_group);
        genders.check(genders.getChildAt(0).getId());
        // The expected value is read from the fragment after the check, so the test holds whatever
        // the page maps its first option to.
        String gender = ((LiteGenderUI) guide.getSupportFragmentManager().findFragmentByTag("LiteGenderUI")).gender;
        guide.findViewById(IdRes.psdk_half_info_save).performClick();
        assertTrue(TestSignIn.await(() -> gender.equals(PassportEndpoints.userInfo("13900005151").optString("gender"))));

        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteBirthUI") != null));
        PDatePicker picker = guide.findViewById(IdRes.psdk_half_info_datepicker);
        // spinners alone: beside them the calendar would squeeze the year off and run the days together
        assertFalse(picker.getCalendarViewShown());
        // DatePicker months count from 0, so month 5 is June, and 1995, 5, 15 matches "1995-06-15"
        // below.
        picker.updateDate(1995, 5, 15);
        guide.findViewById(IdRes.psdk_half_info_save).performClick();
        // The server's birthday is compared in the form DateTextFormatter gives for the same date,
        // turned into a string with String.valueOf.
        String birthday = String.valueOf(DateTextFormatter.format("1995-06-15"));
        assertTrue(TestSignIn.await(() -> birthday.equals(PassportEndpoints.userInfo("13900005151").optString("birthday"))));
        // Saving the birthday, the last flagged step, must finish the guide.
        assertTrue(TestSignIn.await(guide::isFinishing));
        // Unlike optString, getString throws when the field is missing, so this final read also
        // proves the key exists.
        assertEquals(birthday, PassportEndpoints.userInfo("13900005151").getString("birthday"));
    }
}
