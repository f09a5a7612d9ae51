/*
 * Runs the profile editor against the local passport server. savesTheEditedProfile signs in by
 * SMS, changes every field, picks an avatar through pickAvatar and saves. It then reads the
 * server's stored user, reopens the editor and opens the own user centre to see the values come
 * back. pickAvatar plays the system's part in the album and crop round trip: it answers the album
 * request with a file path, builds the crop page from the intent the editor started, and hands the
 * crop page's result back. The other tests open the crop page on a file whose name holds a hash,
 * and open the editor on a stored birthday that must not count as an edit.
 */
package com.iqiyi.snap.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;

import app.feed.tab.HomeTabJobTest;
import auth.util.StringUtils;
import app.passport.PassportService;
import app.res2.ViewIdResources;
import localserver.NetEndpoints;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 of usercenter: a signed-in user edits the profile (nickname, gender, birthday, intro, and an avatar picked
 * from the album and cropped on the crop page) and saves it to the passport; opened again, it offers the passport's regions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PersonalInfoEditJobTest {

    @After
    public void signOut() {
        // Signs out after each test, so the next one starts without a session.
        PassportService.getInstance().logout();
    }

    /** The avatar menu's "from the album": the picker answers with a picture, which the crop page crops. */
    private static void pickAvatar(Activity activity) throws Exception {
        // A one-colour 64 by 48 PNG in the app cache stands for the picked photo.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(30, 120, 200));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage permission is granted before the menu is used, so no permission request gets
        // in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_personal_info_edit_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The portrait click opens a menu, and its select-image entry must be shown before it is
        // clicked.
        assertTrue(HomeTabJobTest.shows(activity.getWindow().getDecorView(), activity.getString(R.string.setting_avatar_menu_select_image)));
        click(activity.getWindow().getDecorView(), activity.getString(R.string.setting_avatar_menu_select_image));
        shadowOf(Looper.getMainLooper()).idle();
        // The album picker was started for a result. The test answers it as the picker would, with
        // the picture's path under media_path.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("media_path", picture.getPath()));
        shadowOf(Looper.getMainLooper()).idle();

        // Receiving the path makes the editor start the crop page for a result.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // A copy of the crop intent opens the crop page.
        Activity cropPage = Robolectric.buildActivity(SchemeActivity.class, new Intent(crop.intent)).setup().get();
        // Waits until the crop view has a picture loaded before finishing the crop.
        assertTrue(TestSignIn.await(() -> ((android.widget.ImageView) cropPage.findViewById(ViewIdResources.cropImageView)).getDrawable() != null));
        cropPage.findViewById(ViewIdResources.btnFinish).performClick();
        assertTrue(TestSignIn.await(cropPage::isFinishing));
        // Passes the crop page's result code and intent back to the editor under the crop request,
        // as the system would on return.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike clickText, this matches text that contains the given string and clicks the TextView
     * itself, not a parent. It returns false when nothing shown matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        // The account signed in here is the one whose passport record is read back after saving.
        TestSignIn.bySms("13900005555");

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.personalInfoEditUrl()))).setup().get();
        // cachedInfo is a static the editor fills once the user's info is loaded. Editing waits
        // for it so the load cannot overwrite the edits.
        assertTrue(TestSignIn.await(() -> PersonalInfoEditFragment.cachedInfo != null));
        // The editor is the activity's fragment at index 0.
        PersonalInfoEditFragment page = (PersonalInfoEditFragment) ((SchemeActivity) activity).getSupportFragmentManager().getFragments().get(0);
        ((EditText) activity.findViewById(R.id.et_personal_info_edit_nickname)).setText("harbour painter");
        // Female is chosen; the server stores it as gender 0, as checked below.
        activity.findViewById(R.id.tv_personal_info_edit_gender_female_fg).performClick();
        // Sets the birthday as if picked. The month given here reappears unchanged in the reopened
        // editor's text, so it counts from one.
        page.setBirthday(1990, 5, 17);
        ((EditText) activity.findViewById(R.id.et_personal_info_edit_introduction)).setText("oils and tides");
        pickAvatar(activity);
        // the region table fetched on this first opening fills the residence picker
        activity.findViewById(R.id.tv_personal_info_edit_residence).performClick();
        // settle waits until the picker shows the given region name, which comes from the fetched
        // region table.
        assertTrue(HomeTabJobTest.settle(activity, "北京市"));
        // Saving uploads the avatar and writes the profile to the passport server, so the checks
        // below wait for the results.
        activity.findViewById(R.id.tv_personal_info_edit_save_btn).performClick();

        // The record the local server keeps for this account, read live as the save lands.
        JSONObject user = PassportEndpoints.userInfo("13900005555");
        // The save is asynchronous, so the intro is waited for before the other fields are read.
        assertTrue(TestSignIn.await(() -> "oils and tides".equals(user.optString("self_intro"))));
        assertEquals("harbour painter", user.getString("nickname"));
        assertEquals("0", user.getString("gender"));
        // The avatar upload lands under /files/avatars/ and the icon URL points to it; the stored
        // file's bytes must be non-empty.
        assertTrue(TestSignIn.await(() -> user.optString("icon").contains("/files/avatars/")));
        assertTrue(NetEndpoints.FILES.get(Uri.parse(user.getString("icon")).getPath()).length > 0);
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        // The birthday is stored in seconds, so it is multiplied by 1000 for Calendar. Only year
        // and day of month are compared, since Calendar's month field counts from zero.
        birthday.setTimeInMillis(Long.parseLong(user.getString("birthday")) * 1000);
        assertEquals(1990, birthday.get(java.util.Calendar.YEAR));
        assertEquals(17, birthday.get(java.util.Calendar.DAY_OF_MONTH));

        // opened again, the editor starts from the saved values and builds its residence picker from the passport's
        // region table
        assertTrue(TestSignIn.await(() -> "oils and tides".equals(page.originalSignature)));
        // A second editor opened in the same process shows the saved values.
        Activity again = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.personalInfoEditUrl()))).setup().get();
        assertEquals("harbour painter", ((EditText) again.findViewById(R.id.et_personal_info_edit_nickname)).getText().toString());
        assertEquals("oils and tides", ((EditText) again.findViewById(R.id.et_personal_info_edit_introduction)).getText().toString());
        // The birthday reads as year/month/day, with a two-digit month and day.
        assertEquals("1990/05/17", ((TextView) again.findViewById(R.id.tv_personal_info_edit_birthday)).getText().toString());
        // A selected gender is drawn with white text.
        assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.tv_personal_info_edit_gender_female_fg)).getCurrentTextColor());
        // This opening builds the residence picker from the region table too.
        again.findViewById(R.id.tv_personal_info_edit_residence).performClick();
        assertTrue(HomeTabJobTest.settle(again, "北京市"));

        // the own centre shows the new nickname and intro (frames stepped with the clock: its empty works loop)
        ShadowChoreographer.setPaused(true);
        // The own user centre, opened by the signed-in user's id with the own-page flag set.
        Activity centre = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(DeepLinkUrls.userCenterUrl(PassportService.getInstance().getUserIdLong(), true)))).setup().get();
        // settle waits for the new nickname to be drawn on the centre.
        assertTrue(HomeTabJobTest.settle(centre, "harbour painter"));
        assertTrue(HomeTabJobTest.shows(centre.getWindow().getDecorView(), "oils and tides"));
    }

    @Test
    public void cropPageOpensAPictureWhosePathHasAHash() throws Exception {
        // The file name holds a space and a hash. In a URI an unescaped hash starts the fragment,
        // so a route carrying the raw path would lose everything after it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album #2.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // buildCropRoute makes the crop page's route from the path, and resolveIntent turns that
        // route into the intent that opens the page.
        Activity cropPage = Robolectric.buildActivity(SchemeActivity.class, DeepLinkUrls.resolveIntent(RuntimeEnvironment.getApplication(),
                CropImageFragment.Companion.buildCropRoute(picture.getPath(), true))).setup().get();
        android.widget.ImageView cropView = cropPage.findViewById(ViewIdResources.cropImageView);
        // Waits for the crop view to load a picture.
        assertTrue(TestSignIn.await(() -> cropView.getDrawable() != null));
        // the picture itself is shown, 64 px wide, not a stand-in for a path that was cut short
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) cropView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anUneditedBirthdayLeavesSaveOff() throws Exception {
        // Signs in first, so the saved info below belongs to this session.
        TestSignIn.bySms("13900005557");
        // a birthday the account got elsewhere, not at this device's local midnight
        StringUtils.saveInfo("", "", "631171020", "", "", "");

        // The editor is opened only after the birthday has been stored locally.
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.personalInfoEditUrl()))).setup().get();
        // Waits for the loaded user info, then drains the main looper so the fields are filled.
        assertTrue(TestSignIn.await(() -> PersonalInfoEditFragment.cachedInfo != null));
        shadowOf(Looper.getMainLooper()).idle();
        // The prefix leaves the day's last digit open, so the check holds whichever nearby day the
        // local time zone gives.
        assertTrue(((TextView) activity.findViewById(R.id.tv_personal_info_edit_birthday)).getText().toString().startsWith("1990/01/0"));
        // With nothing changed, the save button is not clickable: the birthday shown and the
        // stored value it came from count as the same.
        assertFalse(activity.findViewById(R.id.tv_personal_info_edit_save_btn).isClickable());
    }
}
