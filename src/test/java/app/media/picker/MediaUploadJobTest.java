/*
 * Drives the upload page from its deep link through to the editor. Store answers as the media
 * store: a query whose path contains /video/ gets one clip, and any other query gets two pictures.
 * Each row fills only the columns asked for. The test writes the two PNGs, registers Store, grants
 * storage permissions and opens the upload page. It checks the tab colours and the done label,
 * then switches to the picture tab and selects the second listed picture. Pressing done must start
 * an intent to the videoedit host carrying that picture's path, and the picker must finish.
 */
package app.media.picker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;
import android.graphics.Color;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera's upload button opens mediaupload; its image page (selectsysimage) picks a photo for the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MediaUploadJobTest {

    /** The device's media store: two pictures and a video, each on disk. */
    public static class Store extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Video and image queries share one provider, so the URI path decides the answer. Any
            // URI without /video/ in its path gets the pictures. clip.mp4 is listed but never
            // written to disk, unlike the pictures.
            boolean videos = uri.getPath().contains("/video/");
            String[] names = videos ? new String[]{"clip.mp4"} : new String[]{"sea.png", "hill.png"};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < names.length; i++) {
                // Unlike the select test's store, each value is placed by column name, so any
                // projection works. Columns that match no case stay null.
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.MediaColumns._ID: row[c] = i + 1; break;
                        case MediaStore.MediaColumns.DATA: row[c] = file(getContext(), names[i]).getPath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = names[i]; break;
                        // sea.png (i = 0) gets 1_700_000_000_000 and hill.png gets
                        // 1_699_999_999_000. DATE_MODIFIED below falls by one per row in the same
                        // way.
                        case MediaStore.Images.ImageColumns.DATE_TAKEN: row[c] = "" + (1_700_000_000_000L - i * 1000); break;
                        case MediaStore.MediaColumns.DATE_MODIFIED: row[c] = "" + (1_700_000_000L - i); break;
                        // Any row gets "5000" when DURATION is requested, pictures included.
                        case MediaStore.Video.VideoColumns.DURATION: row[c] = "5000"; break;
                        default: break;
                    }
                }
                cursor.addRow(row);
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

        /**
         * Used by both the provider and the test, so both agree on each file's path under the
         * app's DCIM folder.
         */
        static File file(android.content.Context context, String name) {
            return new File(context.getExternalFilesDir("DCIM"), name);
        }
    }

    @Test
    public void photoPickedInTheUploadPageOpensTheEditorWithIt() throws Exception {
        for (String name : new String[]{"sea.png", "hill.png"}) {
            try (FileOutputStream out = new FileOutputStream(Store.file(RuntimeEnvironment.getApplication(), name))) {
                // Each picture file holds a decodable 72 by 128 ARGB_8888 image. PNG is lossless,
                // so the quality of 100 has no effect on the bytes.
                Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SchemeActivity picker = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.mediaUploadUrlByType(0)))).setup().get();
        // The upload page is taken to be the first fragment the activity holds.
        MediaUploadFragment upload = (MediaUploadFragment) picker.getSupportFragmentManager().getFragments().get(0);
        // The page opens on videos: that tab white, pictures dimmed, done dimmed with the count.
        assertEquals(Color.WHITE, ((TextView) picker.findViewById(R.id.tv_video_title)).getCurrentTextColor());
        // 0x66FFFFFF is white with alpha 0x66, that is 102 of 255, which is the dimmed picture
        // tab.
        assertEquals(0x66FFFFFF, ((TextView) picker.findViewById(R.id.tv_image_title)).getCurrentTextColor());
        // The done label is the load-video string followed by the number selected in parentheses,
        // which is "(0)" before any pick.
        assertEquals(picker.getString(R.string.media_load_video) + "(0)", ((TextView) picker.findViewById(R.id.tv_right_btn)).getText().toString());

        // The image page lists the pictures; a press on a picture's box selects it.
        picker.findViewById(R.id.tv_image_title).performClick();
        // fragments[1] is read straight from the upload fragment as the picture page.
        MediaEditFragment images = (MediaEditFragment) upload.fragments[1];
        RecyclerView[] list = new RecyclerView[1];
        // The one-slot array lets the lambda both look up and keep the list. The wait ends once
        // the page's view holds the list with both pictures laid out as children.
        assertTrue(TestSignIn.await(() -> (list[0] = images.getView().findViewById(R.id.rv_media_list)) != null
                && list[0].getChildCount() == 2));
        // Child 1 is the second row laid out, and its path is asserted to be hill.png below, so
        // the rows follow the store's order.
        CheckBox box = list[0].getChildAt(1).findViewById(R.id.cb_selector);
        // Setting pressed before performClick mirrors a real touch, which leaves the view pressed
        // while its click fires.
        box.setPressed(true);
        box.performClick();
        assertEquals(1, images.getItems().size());
        // Store.file is called with the activity as context, which must resolve to the same DCIM
        // folder the store used.
        assertEquals(Store.file(picker, "hill.png").getPath(), images.getItems().get(0).getPath());

        // Done opens the editor with the picked picture.
        picker.findViewById(R.id.tv_right_btn).performClick();
        // The intent the done press started; the assertions below expect it to carry a URI.
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals("videoedit", editor.getData().getHost());
        // The check expects the picked path to appear unencoded in the URI's string.
        assertTrue(editor.getData().toString().contains(images.getItems().get(0).getPath()));
        assertTrue(picker.isFinishing());
    }
}
