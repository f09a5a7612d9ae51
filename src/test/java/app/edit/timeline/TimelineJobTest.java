/*
 * Opens the video editor on two clips through its deep link and waits for the timeline adapter to
 * fill. It then taps one clip cell and one transition slot's button. After each tap it checks what
 * the shared VideoEditProject singleton recorded as the selected clip and as the cursor.
 */
package app.edit.timeline;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.editor.subtitle.VideoEditProject;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.utils.DeepLinkUrls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The edit page's timeline: clips between transition slots; tapping a clip selects it, tapping a slot sets the cursor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class TimelineJobTest {

    @Test
    public void timelineSelectsTheTappedClip() throws Exception {
        FragmentActivity activity = CameraJobsTest.open(DeepLinkUrls.videoEditUrlWithMedia(
                Arrays.asList(CameraJobsTest.video("first.mp4"), CameraJobsTest.video("second.mp4")), true));
        RecyclerView timeline = activity.findViewById(R.id.rvTimeline);
        // The adapter fills after the page opens, so the count is polled; asserting at once could
        // see zero items.
        TestSignIn.await(() -> timeline.getAdapter().getItemCount() != 0);
        // Five items for two clips fits the layout in the class comment, with transition slots
        // around and between the clips. The failure message carries the project's clip count, so a
        // mismatch shows whether the project or the adapter differs.
        assertEquals(String.valueOf(VideoEditProject.getInstance().getClipList().size()), 5, timeline.getAdapter().getItemCount());

        // Position 3 is expected to hold the second clip, which is why the selected index checked
        // below is 1.
        timeline.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Advances the main looper's clock by 100 ms, so click work posted with a delay runs
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(1, VideoEditProject.getInstance().getSelectedIndex());

        // On a slot the tap goes to its inner button rather than the item view, and that slot's
        // position 2 becomes the cursor.
        timeline.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(2, VideoEditProject.getInstance().getCursorPosition());
    }
}
