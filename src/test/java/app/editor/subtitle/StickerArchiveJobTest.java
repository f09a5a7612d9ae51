package app.editor.subtitle;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.evneria.EvneRiaManager;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;
import com.iqiyi.snap.ui.edit.stickerdownload.StickerListFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import localserver.EditorEndpoints;
import localserver.NetEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A sticker from the download panel: its archive is downloaded from the server and unzipped, and the next tap adds its picture to the video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class StickerArchiveJobTest {

    private static byte[] archive(String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(png.toByteArray());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void stickerArchiveIsDownloadedUnzippedAndAdded() throws Exception {
        NetEndpoints.FILES.put("/files/stickers/cat.zip", archive("cat.png"));
        int type = EditorEndpoints.addType("{\"name\":\"Animals\",\"size\":2097152}");
        EditorEndpoints.addSticker(type, "{\"name\":\"cat\",\"contentUrl\":\""
                + System.getProperty("snap.api.url") + "files/stickers/cat.zip\"}");
        // The editing engine loads on a thread of the app's start (CameraJobsTest.open's own wait runs on the looper's clock).
        assertTrue(TestSignIn.await(() -> EvneRiaManager.getInstance().createEditor() != null));
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("sticker.mp4")));
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://" + DeepLinkUrls.getPasterHost());
        StickerFragment page = (StickerFragment) CameraJobsTest.shown(activity);
        StickerListFragment[] list = new StickerListFragment[1];
        assertTrue(TestSignIn.await(() -> {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof StickerListFragment && child.getView() != null
                        && child.getView().findViewById(R.id.iv_sticker_cover) != null) {
                    list[0] = (StickerListFragment) child;
                }
            }
            return list[0] != null;
        }));
        View cell = (View) list[0].getView().findViewById(R.id.iv_sticker_cover).getParent();
        StickerPanelItem sticker = ((StickerPanelItem) list[0].getItems().get(0).getData());

        // The first tap downloads and unzips the archive; once done, the loading animation is gone.
        assertTrue(TestSignIn.await(cell::hasOnClickListeners));
        cell.performClick();
        View loading = cell.findViewById(R.id.lav_sticker_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(TestSignIn.await(() -> loading.getVisibility() == View.GONE));

        // Back at the start of the video (a sticker needs a second before the end), the second tap hands the
        // unzipped picture to the sticker page, which adds it over the video.
        page.player.previewer.pause();
        page.player.previewer.seek(0);
        cell.performClick();
        assertTrue(TestSignIn.await(() -> page.stickerTimeline.getStickerCount() == 1));
        assertNotNull(sticker.label);
        assertTrue(sticker.label, sticker.label.endsWith(File.separator + "cat.png") && new File(sticker.label).length() > 0);
    }
}
