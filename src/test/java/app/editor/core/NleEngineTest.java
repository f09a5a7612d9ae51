/*
 * Runs the native editing engine wrapper under Robolectric. It loads the library config,
 * initialises the engine with a project config rooted in the app's files directory, and opens a
 * 720x1280 export. It then adds two clips whose durations come from shadowed media metadata.
 * Finally it checks one clip's fields and the engine's total duration.
 */
package app.editor.core;

import android.app.Application;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import video.effect.model.ClipInfo;
import video.effect.model.ExportConfig;
import video.effect.model.ProjectConfig;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NleEngineTest {

    /**
     * Creates a file the engine can open and registers its duration and 720x1280 size with
     * Robolectric's metadata shadow, then returns the absolute path.
     */
    private static String video(Application app, String name, int durationMs) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixteen zero bytes are enough for the file to exist; what a retriever reports comes
            // from the metadata registered below, not from these bytes.
            out.write(new byte[16]);
        }
        // Metadata is keyed by this data source, so the engine's retriever must be given the same
        // absolute path to see it.
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return file.getAbsolutePath();
    }

    @Test
    public void clipsAddedThroughTheCommandQueueReachTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A blank config string gives -1, while a JSON object with an empty file list gives 0.
        assertEquals(-1, NleEngine.initSo(""));
        assertEquals(0, NleEngine.initSo("{\"files\":[]}"));
        String root = app.getFilesDir().getAbsolutePath();
        ProjectConfig.Builder builder = new ProjectConfig.Builder("snap", "key", "platform");
        // Every path the project uses lives under the app's files directory, so the test writes
        // nowhere else.
        builder.setMaterialPaths(root, root + "/material", root + "/resources");
        builder.setLogOptions(root + "/logs/", 2, 0);
        NleEngine.initNle(builder.build(), app);

        NleEngine engine = new NleEngine();
        engine.openMedia("snap", new ExportConfig(720, 1280), null);
        ClipInfo first = new ClipInfo.ClipBuilder(video(app, "n1.mp4", 4000)).build();
        engine.addClip(first);
        engine.addClip(new ClipInfo.ClipBuilder(video(app, "n2.mp4", 1000)).build());
        // Without an end or length, the clip's own duration sets both.
        assertEquals(4000, first.mode);
        assertEquals(4000, first.trackId);
        // The total is the sum of the two clip durations: 4000 + 1000 = 5000.
        assertEquals(5000, engine.getDuration());
        // Releases the engine at the end of the test.
        engine.destroy();
    }
}
