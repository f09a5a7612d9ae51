package app.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cover page of publishing saves the chosen frame of the video as a picture and hands back its path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PublishClipJobTest {

    @Test
    public void confirmSavesTheCoverFrame() throws Exception {
        // The loading animation repeats without end; frames are stepped with the clock.
        ShadowChoreographer.setPaused(true);
        String video = CameraJobsTest.video("cover.mp4");
        // The decoder's first frame of the video, as the page reads it by URI.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(video))),
                0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.publishClipUrl(new String[]{video}));
        assertTrue(CameraJobsTest.shown(activity) instanceof PublishClipFragment);
        activity.findViewById(R.id.publish_clip_confirm).performClick();
        TestSignIn.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("image_path")).isFile());
    }

    @Test
    public void confirmSavesTheCoverOfAClipShorterThanOneStripFrame() throws Exception {
        ShadowChoreographer.setPaused(true);
        String video = CameraJobsTest.video("short.mp4");
        // 500 ms, under the 800 ms of one frame of the strip, which then has no frames and no width.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "500");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(video))),
                0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.publishClipUrl(new String[]{video}));
        activity.findViewById(R.id.publish_clip_confirm).performClick();
        TestSignIn.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("image_path")).isFile());
    }
}
