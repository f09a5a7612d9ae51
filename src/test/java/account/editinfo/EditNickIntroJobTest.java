/*
 * Drives the profile page, which is PhoneAccountActivity with action id 2, against the local
 * passport endpoints. Each test signs in its own phone number, so the users stored by the two
 * tests stay apart. Every edit goes through the real views, and each result is checked in three
 * places: the record from PassportEndpoints.userInfo, the profile page, and a newly built
 * activity.
 */
package account.editinfo;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile page (action 2): its nickname and its intro rows open the nickname and intro page, whose save
 * puts the typed text on the passport server; its gender and birthday rows, their pickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class EditNickIntroJobTest {

    /**
     * The account is logged out even when an assertion fails, so sign-in state does not carry over
     * into the next test.
     */
    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void savesTheNicknameAndTheIntro() throws Exception {
        // Sign-in comes before the activity is built, so the page opens for this account.
        TestSignIn.bySms("13900003579");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof PhoneEditPersonalInfoPage));

        activity.findViewById(IdRes.nickname_layout).performClick();
        // The check waits for both the page switch and the inflated nickname field, because typing
        // before the field exists would hit a null view.
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof EditNickIntroFragment
                && activity.findViewById(IdRes.psdk_et_nickname) != null));
        ((EditText) activity.findViewById(IdRes.psdk_et_nickname)).setText("snapnick");
        // On the nickname page, the title's right-hand view is the save action.
        activity.getRightTitleView().performClick();
        // The stored record is polled rather than the UI, proving the save reached the server
        // under the "nickname" key.
        assertTrue(TestSignIn.await(() -> "snapnick".equals(PassportEndpoints.userInfo("13900003579").optString("nickname"))));

        // back on the profile page, which shows the saved nickname and intro at once
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof PhoneEditPersonalInfoPage));
        // The page is awaited first, so the row is read directly once the profile page is current
        // again.
        assertEquals("snapnick", ((TextView) activity.findViewById(IdRes.tv_nickname)).getText().toString());
        // the title's action is the page's own again: the avatar change, not the nickname page's save
        assertEquals(activity.getString(R.string.psdk_edit_info_change_avatar), activity.getRightTitleView().getText().toString());
        // The intro row opens the same fragment class, this time with the psdk_et_self_intro field
        // instead of the nickname field.
        activity.findViewById(IdRes.sign_layout).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof EditNickIntroFragment
                && activity.findViewById(IdRes.psdk_et_self_intro) != null));
        ((EditText) activity.findViewById(IdRes.psdk_et_self_intro)).setText("I film the sea");
        activity.getRightTitleView().performClick();
        // The intro is stored under the "self_intro" key, and the profile page shows it in
        // et_sign.
        assertTrue(TestSignIn.await(() -> "I film the sea".equals(PassportEndpoints.userInfo("13900003579").optString("self_intro"))));
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof PhoneEditPersonalInfoPage));
        assertEquals("I film the sea", ((TextView) activity.findViewById(IdRes.et_sign)).getText().toString());

        // the profile page opened again names the user by the new nickname and shows the intro
        PhoneAccountActivity again = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // A new activity loads its profile again, so both the page and the nickname text are
        // awaited.
        assertTrue(TestSignIn.await(() -> again.getCurrentPage() instanceof PhoneEditPersonalInfoPage
                && "snapnick".equals(((TextView) again.findViewById(IdRes.tv_nickname)).getText().toString())));
        assertEquals("I film the sea", ((TextView) again.findViewById(IdRes.et_sign)).getText().toString());
    }

    /**
     * The gender row opens the gender picker, whose confirm saves the gender picked; the birthday row, the date
     * picker, whose confirm saves the day picked. The profile page shows both at once and when opened again.
     */
    @Test
    public void savesTheGenderAndBirthdayPicked() throws Exception {
        // A different number from the first test keeps this user's gender and birthday apart from
        // that record.
        TestSignIn.bySms("13900003580");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof PhoneEditPersonalInfoPage));

        activity.findViewById(IdRes.sex_layout).performClick();
        // The gender picker is a PopupWindow and not part of the activity's view tree, so it is
        // reached through Robolectric's record of the latest popup.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(IdRes.girl).performClick();
        picker.findViewById(IdRes.tv_sexy_ok).performClick();
        // The "girl" choice is stored as gender "0", the same code that formatGender turns into
        // the female label.
        assertTrue(TestSignIn.await(() -> "0".equals(PassportEndpoints.userInfo("13900003580").optString("gender"))));
        assertTrue(TestSignIn.await(() -> activity.getString(R.string.psdk_edit_info_female)
                .equals(((TextView) activity.findViewById(IdRes.tv_sex)).getText().toString())));

        activity.findViewById(IdRes.birth_layout).performClick();
        // A new popup is opened, so the latest one is now the birthday picker.
        View dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) dates.findViewById(IdRes.psdk_birth_picker)).updateDate(1990, 2, 5);
        // updateDate takes a 0-based month, so (1990, 2, 5) is 5 March 1990, which appears below
        // as "1990-03-05".
        dates.findViewById(IdRes.psdk_birth_ok).performClick();
        // The stored birthday is checked here only for presence; its value is pinned by the date
        // the page displays.
        assertTrue(TestSignIn.await(() -> !PassportEndpoints.userInfo("13900003580").optString("birthday").isEmpty()));
        assertTrue(TestSignIn.await(() -> "1990-03-05".equals(((TextView) activity.findViewById(IdRes.tv_birth)).getText().toString())));

        PhoneAccountActivity again = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> again.getCurrentPage() instanceof PhoneEditPersonalInfoPage
                && "1990-03-05".equals(((TextView) again.findViewById(IdRes.tv_birth)).getText().toString())));
        // The expected label comes from the first activity's resources, which hold the same
        // strings as the second activity's.
        assertEquals(activity.getString(R.string.psdk_edit_info_female), ((TextView) again.findViewById(IdRes.tv_sex)).getText().toString());
    }
}
