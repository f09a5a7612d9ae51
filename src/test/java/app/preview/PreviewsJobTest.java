/*
 * Three preview pages are opened through the shared camera test helpers with the same deep links
 * their callers build. The video test first waits for an editor to exist and fires the fake
 * surface's created callbacks by hand. It then waits for the player to report 3000 ms, taps load
 * and compares the started intent with the clip link. The photo tests write a small PNG into the
 * app's files dir. One opens the PNG in a mode that offers delete and expects the page to finish
 * with RESULT_OK. The other unchecks the second of two selected photos and reads the count left on
 * the load button.
 */
package app.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.evneria.EvneRiaManager;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video and photo previews, each opened by the link its caller builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PreviewsJobTest {

    @Test
    public void videoPreviewPlaysAndHandsTheVideoToTheClipPage() throws Exception {
        // Polls until the engine's manager can create an editor, before any page is opened.
        assertTrue(TestSignIn.await(() -> EvneRiaManager.getInstance().createEditor() != null));
        // A video file from the camera helpers; 3000 ms below is the length the preview reads from
        // it.
        String video = CameraJobsTest.video("picked.mp4");
        // As the media picker opens a picked video.
        FragmentActivity activity = CameraJobsTest.open(
                DeepLinkUrls.videoPreviewUrlWithVideos(video, false, 0, 1, new String[]{video}, 0));
        VideoPreviewFragment page = (VideoPreviewFragment) CameraJobsTest.shown(activity);
        SurfaceView surface = activity.findViewById(R.id.video_surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder creates no surface of its own, so each registered callback
        // gets surfaceCreated by hand.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The duration is read straight from the fragment's player fields.
        assertTrue(TestSignIn.await(() -> page.player.previewer.getDuration() == 3000));

        // Drops activities started so far, so the next started one is the clip page opened by the
        // tap.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.tv_load).performClick();
        Intent clip = shadowOf(activity).getNextStartedActivity();
        assertNotNull(clip);
        // Compared as strings, so the whole clip link must match exactly.
        assertEquals(DeepLinkUrls.videoClipUrl(new String[]{video}, -1, false), clip.getData().toString());
    }

    @Test
    public void photoPreviewDeletesThePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared.png");
        // An 8 by 8 PNG is enough to give the page a real image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the share flow opens a photo: its preview mode 1 offers deleting it.
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.photoPreviewModeUrl(photo.getPath()));
        assertTrue(CameraJobsTest.shown(activity) instanceof PhotoPreviewFragment);
        View delete = activity.findViewById(R.id.preview_header_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // In this mode the load button is hidden and only delete is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_load).getVisibility());
        delete.performClick();
        // Deleting sets RESULT_OK and finishes right away, with no looper draining in between.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoPreviewCountsTheSelection() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the media picker opens the second of two selected photos; unchecking it leaves one.
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.photoPreviewListUrl(photo.getPath(), true, 1, 2,
                Arrays.asList(new File(photo.getParentFile(), "first.png").getPath(), photo.getPath())));
        // first.png is listed but never written; only the opened photo exists. Unchecking the
        // shown photo leaves one selected, so the button reads its label followed by (1).
        activity.findViewById(R.id.iv_check).performClick();
        assertEquals(activity.getString(R.string.media_load_photo) + "(1)",
                ((TextView) activity.findViewById(R.id.tv_load)).getText().toString());
    }
}
