/*
 * Seeds two tracks on the local server and opens the hot music page by its deep link. It then
 * polls until the fragment has items, for at most ten seconds, sleeping for real and advancing the
 * main looper by 20 ms each round. It checks that both tracks are listed and that the first row
 * shows its server duration, 30000 ms, as 00:30. The choreographer is paused for the test and
 * resumed afterwards.
 */
package app.music.hotpicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import localserver.TemplateMediaEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class HotMusicJobTest {

    @After
    public void resumeFrames() {
        // The paused state is static in ShadowChoreographer, so it is reset here, or later tests
        // would get no frames.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void hotMusicListsTheServersTracks() throws Exception {
        // A loading animation never ends by itself: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        TemplateMediaEndpoints.addTrack("{\"name\":\"Sea Song\",\"singer\":\"Wave\",\"audioUrl\":\"http://localhost/a1.mp3\",\"duration\":30000}");
        TemplateMediaEndpoints.addTrack("{\"name\":\"Rain\",\"singer\":\"Cloud\",\"audioUrl\":\"http://localhost/a2.mp3\",\"duration\":40000}");
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.presentHotMusicUrl()))).setup().get();
        HotMusicFragment fragment = (HotMusicFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The loop needs both steps: the real sleep gives the background network work time to
        // finish, and idleFor moves the paused clock so queued results and animation frames run.
        // At the deadline the loop stops, and assertEquals reports the size actually reached.
        long end = System.currentTimeMillis() + 10_000;
        while (fragment.getItems().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(2, fragment.getItems().size());
        // Each row shows its track's duration, which the server gives in milliseconds.
        assertEquals("00:30", ((TextView) MusicSearchJobTest.row(fragment, 0).findViewById(R.id.tv_music_duration)).getText().toString());
    }
}
