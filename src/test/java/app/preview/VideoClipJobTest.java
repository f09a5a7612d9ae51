package app.preview;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.List;

import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clip page, opened as the video picker opens it for two videos, hands back one clip file per video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class VideoClipJobTest {

    @Test
    public void uploadHandsBackTheClips() throws Exception {
        // The loading animation repeats without end; frames are stepped with the clock.
        ShadowChoreographer.setPaused(true);
        String first = CameraJobsTest.video("clip1.mp4");
        String second = CameraJobsTest.video("clip2.mp4");
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoClipUrl(new String[]{first, second}, 0, false));
        assertTrue(CameraJobsTest.shown(activity) instanceof VideoClipFragment);
        activity.findViewById(R.id.video_clip_upload).performClick();
        TestSignIn.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> clips = DeepLinkUrls.splitEncodedParams(shadowOf(activity).getResultIntent().getStringExtra("video_path"));
        assertEquals(2, clips.size());
        assertEquals(new File(first).length(), new File(clips.get(0)).length());
        assertTrue(new File(clips.get(1)).isFile());
    }
}
