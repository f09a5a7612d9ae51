/*
 * Runs two checks on the clip page under Robolectric. The first opens the page through the
 * video-clip deep link with two generated videos and presses upload. It then waits for the
 * activity to finish and reads the clip paths from the result intent's video_path extra. The
 * second builds a VideoFrameViewer by hand with a stub frame provider and lays it out at 400 by
 * 100 pixels. It sends a down and then a cancel at the progress icon, and checks that a later
 * progress value still moves the played part's weight.
 */
package app.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.List;

import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;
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
        // The link carries both paths, and CameraJobsTest.open starts the activity it resolves to;
        // the page is then read as that activity's shown fragment.
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoClipUrl(new String[]{first, second}, 0, false));
        assertTrue(CameraJobsTest.shown(activity) instanceof VideoClipFragment);
        activity.findViewById(R.id.video_clip_upload).performClick();
        // The page finishes itself only after the upload work is done, so the test polls for that
        // state instead of checking once.
        TestSignIn.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // All clip paths come back in one encoded string extra, and splitEncodedParams turns it
        // back into a list, one entry per video in the order they were passed.
        List<String> clips = DeepLinkUrls.splitEncodedParams(shadowOf(activity).getResultIntent().getStringExtra("video_path"));
        assertEquals(2, clips.size());
        // Only sizes are compared: the first clip must have exactly its source's byte length,
        // while the second need only exist as a file.
        assertEquals(new File(first).length(), new File(clips.get(0)).length());
        assertTrue(new File(clips.get(1)).isFile());
    }

    @Test
    public void progressMovesAgainAfterACancelledDrag() {
        // The viewer is built from the application context, outside any activity, so nothing but
        // this test drives its layout or touches.
        VideoFrameViewer viewer = new VideoFrameViewer(RuntimeEnvironment.getApplication());
        // This provider is a stub: it never returns or delivers a frame, and its frame info
        // reports a 3000 ms video of 720 by 1280, enough for the viewer to set up its bar without
        // decoding.
        viewer.setObtainFrameCallback(new VideoFrameViewer.FrameProvider() {
            @Override
            public Bitmap getFrame(long timeMs) {
                return null;
            }

            @Override
            public void requestFrame(long timeMs, VideoFrameViewer.FrameCallback callback, Object key) {
            }

            @Override
            public Pair<Long, int[]> getFrameInfo() {
                return new Pair<>(3000L, new int[]{720, 1280});
            }
        });
        // Measuring and laying out at exactly 400 by 100 gives the icon a real x position, which
        // both touch events reuse so they land on it.
        viewer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        viewer.layout(0, 0, 400, 100);
        View icon = viewer.findViewById(R.id.item_video_progress_icon);
        View layer = icon;
        // Climbs from the icon up to the viewer's direct child, and that child is the view passed
        // to onTouch as the touched view.
        while (layer.getParent() != viewer) {
            layer = (View) layer.getParent();
        }
        // The drag on the progress icon is taken over by a parent, so a cancel ends it instead of an up.
        viewer.onTouch(layer, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.getX(), 1, 0));
        viewer.onTouch(layer, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, icon.getX(), 1, 0));
        viewer.setProgress(0.75f);
        // A weight of 0.75 on the played part, within 0.01, shows that setProgress still takes
        // effect after the cancelled drag.
        assertEquals(0.75f, ((LinearLayout.LayoutParams) viewer.findViewById(R.id.item_video_progress_pre).getLayoutParams()).weight, 0.01f);
    }
}
