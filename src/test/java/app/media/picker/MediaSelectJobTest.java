/*
 * Tests the system-video picker and the strip that holds the picks. VideoStore, registered under
 * MediaStore's authority, answers every query with three rows: two point to files the test writes,
 * and one points to a file that is never written. The first test opens the picker by deep link and
 * polls until the fragment's items fill. It expects only the two existing files, with b.mp4 first.
 * The other two tests use RecordAdapter directly. One forces a garbage collection between binding
 * a row and animating it. The other checks the insert position reported for a second add.
 */
package app.media.picker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import app.media.scan.MediaItem;
import app.media.select.RecordAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MediaSelectJobTest {

    /** The device's media store, as far as the video scan asks it: two videos on disk, one gone. */
    public static class VideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the scan asks for, but row values are placed by
            // position, not by column name. MatrixCursor.addRow throws unless the projection has
            // exactly eight columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            File dir = getContext().getExternalFilesDir("DCIM");
            String[] names = {"b.mp4", "a.mp4", "gone.mp4"};
            for (int i = 0; i < names.length; i++) {
                // Ids run from 1 to 3, and both timestamps fall by row. b.mp4 (i = 0) gets
                // 1_700_000_000_000 and 1_700_000_000, while gone.mp4 (i = 2) gets
                // 1_699_999_998_000 and 1_699_999_998, so b.mp4 has the largest values.
                cursor.addRow(new Object[]{i + 1, new File(dir, names[i]).getPath(), names[i],
                        "" + (1_700_000_000_000L - i * 1000), "" + (1_700_000_000L - i), null, null, "5000"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void videoPickerShowsTheVideosOnTheDevice() throws Exception {
        // Frames stay paused while the picker loads. The @After unpauses them, since the paused
        // flag would otherwise stay set for later tests.
        ShadowChoreographer.setPaused(true);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        // Only a.mp4 and b.mp4 get files. gone.mp4 is listed by the store but has none, so the
        // expected count of two relies on the scan dropping that entry.
        Files.write(new File(dir, "a.mp4").toPath(), new byte[]{1});
        Files.write(new File(dir, "b.mp4").toPath(), new byte[]{2});
        // Registering under MediaStore.AUTHORITY sends the scan's media queries to VideoStore.
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        // Granted before launch so that the storage permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.selectSysVideoUrlByType(0)))).setup().get();
        // The picker is taken to be the first fragment the activity holds.
        MediaSelectFragment fragment = (MediaSelectFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The loop alternates a real 20 ms sleep, which gives other threads time, with 20 ms of
        // looper time so that posted results are delivered. It stops when items arrive or after 10
        // s of wall clock.
        long end = System.currentTimeMillis() + 10_000;
        while (fragment.items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Two and not three, because the entry without a file is not listed. b.mp4 comes before
        // a.mp4 as the row with the larger dates.
        assertEquals(2, fragment.items.size());
        assertEquals("b.mp4", new File(fragment.items.get(0).getPath()).getName());
    }

    @Test
    public void deselectingAPickWhoseStripRowWasCollectedKeepsTheStripWorking() {
        RecordAdapter strip = new RecordAdapter();
        strip.addItem(MediaItem.create());
        // The holder is created and bound but never stored in a local variable, so after the
        // collection below only what the adapter itself keeps of it can remain.
        strip.onBindViewHolder(strip.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0), 0);
        // The loop calls System.gc until a new object held only weakly is cleared, which proves
        // that at least one collection has run.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) {
            System.gc();
        }
        strip.animateAt(0);
        strip.addItem(MediaItem.create());
        // Animating position 0 and adding again must still work after the collection, leaving two
        // items.
        assertEquals(2, strip.getItemCount());
    }

    @Test
    public void aPickAddedToTheStripIsReportedAsAnInsertedRow() {
        RecordAdapter strip = new RecordAdapter();
        // A one-element array lets the anonymous observer write the position, and -1 means no
        // insert was seen.
        int[] inserted = {-1};
        strip.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        strip.addItem(MediaItem.create());
        strip.addItem(MediaItem.create());
        // The observer keeps only the latest notice, so 1 is the second add reported right after
        // the first item.
        assertEquals(1, inserted[0]);
    }
}
