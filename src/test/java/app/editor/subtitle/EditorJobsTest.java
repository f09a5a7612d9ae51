package app.editor.subtitle;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.edit.generate.VideoCutFragment;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's jobs, each opened by its deep link as the app opens it (helpers in CameraJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class EditorJobsTest {

    @Test
    public void videoEditTakesTheClipAndOpensStickers() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("edit.mp4")));
        assertTrue(CameraJobsTest.shown(activity) instanceof VideoEditFragment);
        assertEquals(1, VideoEditProject.getInstance().getClipList().size());
        activity.findViewById(R.id.btnSticker).performClick();
        activity.findViewById(R.id.rl_add_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkUrls.getPasterHost(), next.getData().getHost());
        assertTrue(CameraJobsTest.shown(CameraJobsTest.open(next.getData().toString())) instanceof StickerFragment);
    }

    @Test
    public void subtitlesAndMusicOpenOnTheProject() throws Exception {
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("edit.mp4")));
        assertTrue(CameraJobsTest.shown(CameraJobsTest.open(DeepLinkUrls.subtitleEditUrl())) instanceof SubtitleEditFragment);
        assertTrue(CameraJobsTest.shown(CameraJobsTest.open(DeepLinkUrls.musicEditUrl())) instanceof MusicEditFragment);
    }

    @Test
    public void cutOpensTheVideo() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoCutUrl(CameraJobsTest.video("cut.mp4")));
        assertTrue(CameraJobsTest.shown(activity) instanceof VideoCutFragment);
    }
}
