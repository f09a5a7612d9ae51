/*
 * Starts the EvneRia manager and checks the editing session it hands out. Clips added to its
 * editor set the previewer's duration, and play, pause and seek report their states and positions.
 * Media info is read from a file's metadata. Every test first waits for a session in startEditor,
 * then registers video files with shadowed metadata, and releases the session at its end.
 */
package app.evneria;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvneRiaManagerTest {

    /**
     * Creates a file and registers its duration, video presence and size with Robolectric's
     * metadata shadow, then returns the absolute path.
     */
    private static String video(Application app, String name, int durationMs, int width, int height) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // Marks the source as holding a video track, which getMediaInfo reports as supported.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        return file.getAbsolutePath();
    }

    /**
     * Initialises the manager, then polls createEditor until it returns a session.
     */
    private static EditSession startEditor(Application app) throws Exception {
        EvneRiaManager manager = EvneRiaManager.getInstance();
        manager.initialize(app, false);
        EditSession session = manager.createEditor();
        // Polls up to 250 times, 20 ms apart, for about five seconds. The main looper is idled
        // each round so setup work posted to it can run; createEditor keeps returning null until
        // then.
        for (int i = 0; session == null && i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            session = manager.createEditor();
        }
        // The message names the step a missing session points to.
        assertNotNull("initMuse never ran", session);
        return session;
    }

    @Test
    public void editorTakesClipsAndPlaysThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditSession session = startEditor(app);
        // The libraries were copied from raw resources before the editor became available.
        assertTrue(new File(app.getFilesDir(), "lib/nle/1.1.10.163/libeditengine.so").exists());

        String first = video(app, "a.mp4", 3000, 1080, 1920);
        String second = video(app, "b.mp4", 2000, 1080, 1920);
        session.editor.addVideoClip(first, 30);
        session.editor.addVideoClip(second, 30);
        // Duration is the sum of the clips: 3000 + 2000 = 5000.
        assertEquals(5000, session.previewer.getDuration());

        List<Previewer.PlayState> states = new ArrayList<>();
        // Records every state change in order, so the last entry is the newest.
        session.previewer.setStateListener(states::add);
        session.previewer.play();
        // The playing state is delivered through the main looper, so it is idled before the state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Previewer.PlayState.Playing, session.previewer.getState());
        session.previewer.pause();
        // Percent is of the whole duration: 40% of 5000 is 2000.
        session.previewer.seekPercent(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, session.previewer.getPosition());
        assertEquals(Previewer.PlayState.Pause, states.get(states.size() - 1));
        session.release();
    }

    @Test
    public void mediaInfoFollowsTheSourceAndKeepsTheLastOnUnreadableMedia() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditSession session = startEditor(app);
        String landscape = video(app, "c.mp4", 4000, 1280, 720);
        // The pair is width then height, read from the registered metadata.
        assertEquals(Pair.create(1280, 720), session.updateMediaInfo(landscape));
        // A file that holds no video keeps the size read before.
        assertEquals(Pair.create(1280, 720), session.updateMediaInfo(new File(app.getFilesDir(), "none.mp4").getPath()));
        MediaInfoHolder info = EvneRiaManager.getMediaInfo(landscape);
        assertTrue(info.video.supported);
        assertEquals(4000, info.video.duration);
        session.release();
    }

    @Test
    public void seekPercentIsClampedToTheClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditSession session = startEditor(app);
        session.editor.addVideoClip(video(app, "d.mp4", 12000, 720, 1280), 30);
        // 250 percent is clamped to the clip's end, 12000, and -5 percent to 0.
        session.previewer.seekPercent(250);
        assertEquals(12000, session.previewer.getPosition());
        session.previewer.seekPercent(-5);
        assertEquals(0, session.previewer.getPosition());
        session.release();
    }
}
