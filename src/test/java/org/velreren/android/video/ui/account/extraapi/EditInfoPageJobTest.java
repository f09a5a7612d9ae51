/*
 * Opens the profile page through openProfile, which signs in by SMS and asserts which page is
 * current. The city test seeds two provinces with one city each, then picks the second province's
 * city in the popup picker. It checks the saved province and city ids and the "province city"
 * label. The binding test reads the static SnsBindInfo.bindItems after an avatar tap. The upload
 * test picks the album entry of the avatar popup, answers album and crop with a prepared picture,
 * and waits for the uploaded icon and a save_icon_suc stats event.
 */
package org.velreren.android.video.ui.account.extraapi;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.SnsBindInfo;
import com.iqiyi.snap.app.TestSnapApplication;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.editinfo.PhoneEditPersonalInfoPage;
import app.account.profileinfo.AvatarInfoJobTest;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.PassportEndpoints;
import localserver.ShareStatsEndpoints;
import localserver.UserCenterEndpoints;

import static com.iqiyi.snap.app.TestSignIn.await;
import static com.iqiyi.snap.app.TestSignIn.bySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The passport's profile page (PhoneAccountActivity, action 2, signed in): its location row comes from the
 * passport's city list and saves the picked city; tapping the avatar first loads the account's WeChat and
 * QQ bindings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class EditInfoPageJobTest {

    @After
    public void signOut() {
        // Logs out so the next test starts signed out; the bindings list is reset below.
        PassportService.getInstance().logout();
        // the bindings an avatar tap loads stay in a static list
        SnsBindInfo.bindItems = new ArrayList<>();
    }

    /**
     * Fails at once if action 2 shows any page other than PhoneEditPersonalInfoPage, so each test
     * starts on the profile page.
     */
    private static PhoneAccountActivity openProfile(String phone) throws Exception {
        bySms(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 2);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertEquals(PhoneEditPersonalInfoPage.class, activity.getCurrentPage().getClass());
        return activity;
    }

    @Test
    public void aCityPickedFromThePassportsListIsSaved() throws Exception {
        // Each call seeds a province id and name with one city id and name. The assertions below
        // expect city 1201 and province 12 to be stored as separate fields.
        UserCenterEndpoints.putCity("11", "Zhejiang", "1101", "Hangzhou");
        UserCenterEndpoints.putCity("12", "Sichuan", "1201", "Chengdu");
        PhoneAccountActivity activity = openProfile("13700005555");
        View cityRow = activity.findViewById(IdRes.city_layout);
        // The row's click listener is not there when the page is created, so the test waits for it
        // before clicking.
        assertTrue(await(cityRow::hasOnClickListeners));

        cityRow.performClick();
        // the picker opens on the first province and its cities; another province shows its own
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is not laid out with the activity, so it is measured and laid out by
        // hand. This is repeated after the province click so the city list holds the new
        // province's rows.
        layOut(picker);
        rowNamed(picker.findViewById(IdRes.psdk_city_list), "Hangzhou");
        rowNamed(picker.findViewById(IdRes.psdk_province_list), "Sichuan").performClick();
        layOut(picker);
        rowNamed(picker.findViewById(IdRes.psdk_city_list), "Chengdu").performClick();
        picker.findViewById(IdRes.psdk_city_ok).performClick();

        // The city id is awaited first, and the province is checked once it is saved. The label
        // joins the province and city names with a space.
        assertTrue(await(() -> "1201".equals(PassportEndpoints.userInfo("13700005555").optString("city"))));
        assertEquals("12", PassportEndpoints.userInfo("13700005555").optString("province"));
        assertTrue(await(() -> ((TextView) activity.findViewById(IdRes.tv_city)).getText().toString().equals("Sichuan Chengdu")));
    }

    /**
     * Fixed exact sizes of 1080 by 1920 give the lists room to create rows, which rowNamed then
     * reads as children.
     */
    private static void layOut(View picker) {
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theAvatarTapLoadsTheAccountsBindings() throws Exception {
        PhoneAccountActivity activity = openProfile("13700006666");
        assertTrue(SnsBindInfo.bindItems.isEmpty());
        activity.findViewById(IdRes.psdk_ll_avatar_real).performClick();

        // The two bindings arrive in a fixed order: type 29 first and not bound, then type 4.
        assertTrue(await(() -> SnsBindInfo.bindItems.size() == 2));
        assertEquals(29, SnsBindInfo.bindItems.get(0).type);
        assertEquals(4, SnsBindInfo.bindItems.get(1).type);
        assertFalse(SnsBindInfo.bindItems.get(0).isBind);
    }

    @Test
    public void anUploadedAvatarSendsItsIconSavedAct() throws Exception {
        PhoneAccountActivity activity = openProfile("13700007777");
        // albumApps prepares the picture before the popup opens; answerAlbumAndCrop later returns
        // it as the album and crop results.
        File picture = AvatarInfoJobTest.albumApps();
        activity.findViewById(IdRes.psdk_ll_avatar_real).performClick();
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(lib.passport.sdk.R.id.avatar_popup_menu_choice_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AvatarInfoJobTest.answerAlbumAndCrop(activity, picture);

        assertTrue(await(() -> PassportEndpoints.userInfo("13700007777").optString("icon").contains("/files/avatars/")));
        assertTrue(await(() -> {
            // Iterates over a copy of the event list, so events added while the await polls do not
            // disturb the loop.
            for (ShareStatsEndpoints.Event event : new ArrayList<>(ShareStatsEndpoints.EVENTS)) {
                if ("save_icon_suc".equals(event.fields.get("rseat"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** The row of a picker list that shows this name. */
    private static View rowNamed(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(IdRes.psdk_city_name);
            // contentEquals compares with the row's CharSequence text directly. If no row matches,
            // the loop ends in an AssertionError that names the missing row.
            if (name.contentEquals(row.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
