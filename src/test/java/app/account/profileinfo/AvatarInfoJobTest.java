/*
 * Holds the avatar step test and helpers that other profile-info tests reuse. openGuide asks the
 * passport module through uploadExBean, waits for the "P92" answer, then opens the
 * LiteAccountActivity that request started. albumApps registers activities for the album and crop
 * intents and writes a picture. answerAlbumAndCrop answers the page's album request with that
 * picture and its crop request with a square written to the crop's output. pickAndCrop and
 * pickNameStepAvatar reach it from two different pages. The test saves, then checks the server,
 * its file store and the session all hold the uploaded icon.
 */
package app.account.profileinfo;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.api.passport.PassportApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import app.passport.settings.PassportPrefs;
import auth.util.PassportPreferences;
import localserver.NetEndpoints;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info guide's avatar step: a picture picked from the album and cropped, uploaded and saved as the account's icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class AvatarInfoJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    /** The info guide asked for through the passport module's contract (uploadExBean), as its host asks: the page it opens. */
    static LiteAccountActivity openGuide() throws Exception {
        PassportExBean bean = PassportExBean.obtain(0);
        bean.extras2 = new Bundle();
        bean.extras2.putInt("psdk_key_freeze_time", 0);
        AtomicReference<String> answer = new AtomicReference<>();
        ModuleManager.getModule("passport", PassportApi.class).uploadExBean(bean, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }
        });
        // The callback must report "P92" before any started activity is read; onSuccess is the
        // only callback method overridden.
        assertTrue(TestSignIn.await(() -> "P92".equals(answer.get())));
        Intent intent;
        // Started activities are drained in order until the LiteAccountActivity. If the queue runs
        // out first, intent is null and getComponent throws, failing the test.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!LiteAccountActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
    }

    /** The icon page's album choice, answered by the system's album and crop apps (stood in by the shadows). */
    static void pickAndCrop(LiteAccountActivity guide) throws Exception {
        File picture = albumApps();
        // The icon page must be attached under its tag and its album button laid out before the
        // click.
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteIconUploadUI") != null
                && guide.findViewById(app.psdk.core.R.id.psdk_half_info_images_right) != null));
        guide.findViewById(app.psdk.core.R.id.psdk_half_info_images_right).performClick();
        // Idling lets the click's work run, so the album request is queued before
        // answerAlbumAndCrop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        answerAlbumAndCrop(guide, picture);
    }

    /** The system's album and crop apps installed (stood in by the shadows), storage granted; the album's picture. */
    public static File albumApps() throws Exception {
        // Each action gets its own activity in package "com.android.gallery", with the class named
        // after the action's length so the two components differ.
        // "android.intent.action.GET_CONTENT" has 33 characters, giving "Gallery33", and
        // "com.android.camera.action.CROP" gives "Gallery30".
        for (String action : new String[]{Intent.ACTION_GET_CONTENT, "com.android.camera.action.CROP"}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            // The filter has the default and openable categories and image data, so an image
            // request with those resolves to the added activity.
            filter.addDataType("image/*");
            ComponentName app = new ComponentName("com.android.gallery", "Gallery" + action.length());
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        // Storage write permission is granted up front so the page doesn't stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 48 solid-colour PNG serves as the album's picture. It differs in size and
            // format from the 48 by 48 JPEG written as the crop result.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 90, 30));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The info guide's name-and-avatar step: its avatar tapped, the album picked in its menu, the picture picked and cropped. */
    public static void pickNameStepAvatar(Activity guide) throws Exception {
        File picture = albumApps();
        guide.findViewById(IdRes.iv_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(lib.passport.sdk.R.id.avatar_popup_menu_choice_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerAlbumAndCrop(guide, picture);
    }

    /** The album asked for by the page answers with the picture, then the crop asked for next with a square. */
    public static void answerAlbumAndCrop(Activity guide, File picture) throws Exception {
        // The first started-for-result intent is taken as the album request. Its result is sent
        // back with that same intent so the shadow can match it to the request code.
        ShadowActivity.IntentForResult album = shadowOf(guide).getNextStartedActivityForResult();
        shadowOf(guide).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idling lets the page handle the album result and start the crop, which the next line
        // reads.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(guide).getNextStartedActivityForResult();
        // EXTRA_OUTPUT names the file the crop should fill. The helper writes the square there
        // itself and then reports RESULT_OK with an empty intent, so only that file carries the
        // cropped picture.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap square = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            square.eraseColor(Color.rgb(200, 90, 30));
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(guide).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void savesThePickedAvatar() throws Exception {
        TestSignIn.bySms("13900006161");
        PassportPreferences.setOpenUserinfoGuide(RuntimeEnvironment.getApplication(), true);
        PassportPrefs.setNickHiddenLocal(false);
        // With only the icon flagged hidden, the guide is expected to open at its avatar step,
        // LiteSingeAvatarUI.
        PassportPrefs.setIconHiddenLocal(true);
        LiteAccountActivity guide = openGuide();
        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteSingeAvatarUI") != null));
        guide.findViewById(IdRes.psdk_half_info_avatar).performClick();
        pickAndCrop(guide);

        assertTrue(TestSignIn.await(() -> guide.getSupportFragmentManager().findFragmentByTag("LiteSingeAvatarUI") != null
                && guide.findViewById(IdRes.psdk_half_info_save).isEnabled()));
        JSONObject user = PassportEndpoints.userInfo("13900006161");
        // The icon before saving is kept, so the wait below needs a changed value and can't pass
        // on the old one.
        String before = user.optString("icon");
        guide.findViewById(IdRes.psdk_half_info_save).performClick();
        // The new icon must differ from before and point under /files/avatars/. That path is then
        // looked up in NetEndpoints.FILES.
        assertTrue(TestSignIn.await(() -> !before.equals(user.optString("icon")) && user.optString("icon").contains("/files/avatars/")));
        // Uri.getPath drops the scheme and host, so an icon whose path is /files/avatars/a.jpg is
        // looked up by that path alone. A non-empty stored file proves the upload carried bytes.
        assertTrue(NetEndpoints.FILES.get(Uri.parse(user.optString("icon")).getPath()).length > 0);
        // The signed-in session's icon is polled until it equals the server's.
        assertTrue(TestSignIn.await(() -> user.optString("icon").equals(
                passport.api2.PassportSdk.getCurrentUserInfo().getLoginResponse().icon)));
    }
}
