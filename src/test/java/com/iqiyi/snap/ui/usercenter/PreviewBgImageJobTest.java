/*
 * Walks through changing the background from the own user centre. The head image starts the
 * preview page for a result, and a tap on the preview opens a menu whose album entry starts the
 * picker. The picker's answer leads to the crop page, and each page's result is passed back by
 * hand to the page that started it. Robolectric only records started activities, so the test
 * builds each page from the recorded intent and calls receiveResult as the system would on return.
 * It ends when a file appears on the local server under /files/backgrounds/.
 */
package com.iqiyi.snap.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import com.nineoldandroids.animation.ValueAnimator;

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

import app.passport.PassportService;
import app.res2.ViewIdResources;
import localserver.NetEndpoints;

import static app.feed.tab.HomeTabJobTest.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 of usercenter: the own user centre's background opens the preview page (previewbgimage); a picture picked
 * there from the album and cropped becomes the user's background on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PreviewBgImageJobTest {

    @After
    public void signOut() {
        // Clears animation statics and ends the session, so neither carries into the next test.
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    @Test
    public void pickedPictureBecomesTheBackground() throws Exception {
        // Frames advance only with the looper clock.
        ShadowChoreographer.setPaused(true);
        TestSignIn.bySms("13900008888");
        // The feed server needs a profile for the user, so the centre shows the user's name.
        localserver.FeedEndpoints.addUser(PassportService.getInstance().getUserIdLong(), "user8888", "");
        // A one-colour 80 by 40 PNG in the cache stands for the album picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 120, 30));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage permission is granted up front, so no permission request holds up the album
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity center = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(DeepLinkUrls.userCenterUrl(PassportService.getInstance().getUserIdLong(), true)))).setup().get();
        assertTrue(TestSignIn.await(() -> shows(center.getWindow().getDecorView(), "user8888")));
        // The head image on the own centre opens the background preview for a result.
        center.findViewById(R.id.my_center_head_img).performClick();
        // peek leaves the recorded start in place; it is taken only once it exists.
        assertTrue(TestSignIn.await(() -> shadowOf(center).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult preview = shadowOf(center).getNextStartedActivityForResult();
        // The preview is reached through the previewbgimage route.
        assertTrue(preview.intent.getData().toString().startsWith("iqiyisnap://previewbgimage"));

        Activity page = Robolectric.buildActivity(SchemeActivity.class, new Intent(preview.intent)).setup().get();
        // Drains the main looper so the preview page is ready before its image is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.preview_bg_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the menu's album entry by its shown text.
        assertTrue(AboutUsTwoLevelJobTest.clickText(page.getWindow().getDecorView(), "从手机相册选取"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        // Answers the album picker with the picture's path under media_path, as the picker would.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("media_path", picture.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // The preview page then starts the crop page for a result.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        Activity cropPage = Robolectric.buildActivity(SchemeActivity.class, new Intent(crop.intent)).setup().get();
        assertTrue(TestSignIn.await(() -> ((android.widget.ImageView) cropPage.findViewById(ViewIdResources.cropImageView)).getDrawable() != null));
        // Finish on the crop page sets its result and closes it.
        cropPage.findViewById(ViewIdResources.btnFinish).performClick();
        assertTrue(TestSignIn.await(cropPage::isFinishing));
        // Hands the crop result to the preview page, which then finishes with its own result.
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        assertTrue(TestSignIn.await(page::isFinishing));
        // Passes the preview's result on to the centre, which uploads the background.
        shadowOf(center).receiveResult(preview.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // Any stored file under /files/backgrounds/ counts as the new background.
        assertTrue(TestSignIn.await(() -> NetEndpoints.FILES.keySet().stream().anyMatch(path -> path.startsWith("/files/backgrounds/"))));
    }
}
