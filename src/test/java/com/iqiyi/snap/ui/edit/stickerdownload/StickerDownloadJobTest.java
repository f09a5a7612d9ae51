/*
 * Serves sticker types and stickers from the local editor endpoints and opens the video editor,
 * then the sticker page, through deep links. It polls the sticker page's child fragments until a
 * StickerListFragment has its stickers. The first test checks the tab title and the stickers'
 * order. The second adds 21 stickers, loads more from the footer, and checks that an early item's
 * click position still indexes the right sticker.
 */
package com.iqiyi.snap.ui.edit.stickerdownload;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.editor.subtitle.StickerFragment;
import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.editor.model.StickerPanelItem;
import com.iqiyi.snap.utils.DeepLinkUrls;
import localserver.EditorEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker page's download panel lists the server's sticker types as tabs and each type's stickers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class StickerDownloadJobTest {

    @Test
    public void downloadPanelListsTheServersStickers() throws Exception {
        int type = EditorEndpoints.addType("{\"name\":\"Animals\",\"size\":2097152}");
        EditorEndpoints.addSticker(type, "{\"name\":\"cat\",\"contentUrl\":\"http://127.0.0.1:1/cat.zip\"}");
        EditorEndpoints.addSticker(type, "{\"name\":\"dog\",\"contentUrl\":\"http://127.0.0.1:1/dog.zip\"}");
        // The editor is opened on a video first, and the sticker page is then opened by a second
        // deep link.
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("sticker.mp4")));
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://" + DeepLinkUrls.getPasterHost());
        assertTrue(CameraJobsTest.shown(activity) instanceof StickerFragment);
        TabLayout tabs = activity.findViewById(R.id.tl_sticker_categories);
        StickerListFragment list = null;
        // Polls up to 50 times, 100 ms apart, idling the main looper each time, until a list
        // fragment with loaded stickers is found. If none appears, the assertions below fail.
        for (int i = 0; i < 50 && (list == null || list.stickers == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list = (StickerListFragment) CameraJobsTest.shown(activity).getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof StickerListFragment).findFirst().orElse(null);
        }
        assertEquals("Animals", tabs.getTabAt(0).getText().toString());
        assertEquals(2, list.stickers.size());
        // Index 1 is the second sticker added, so the list keeps the order in which stickers were
        // added.
        assertEquals("dog", list.stickers.get(1).stickerBean.name);
    }

    @Test
    public void secondPageKeepsTheFirstPage() throws Exception {
        int type = EditorEndpoints.addType("{\"name\":\"Shapes\",\"size\":2097152}");
        for (int i = 0; i < 21; i++) {
            EditorEndpoints.addSticker(type, "{\"name\":\"s" + i + "\",\"contentUrl\":\"http://127.0.0.1:1/s" + i + ".zip\"}");
        }
        CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("sticker.mp4")));
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://" + DeepLinkUrls.getPasterHost());
        // A one-element array carries the found fragment out of the await lambda.
        StickerListFragment[] list = new StickerListFragment[1];
        assertTrue(TestSignIn.await(() -> {
            // Matching the type id picks this test's list even when fragments for other types are
            // present.
            list[0] = (StickerListFragment) CameraJobsTest.shown(activity).getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof StickerListFragment && ((StickerListFragment) f).stickerType != null
                            && ((StickerListFragment) f).stickerType.id == type).findFirst().orElse(null);
            return list[0] != null && list[0].stickers != null;
        }));
        // Pulling up the footer loads the 21st sticker after the first 20; a tap on the sixth still gives s5.
        new LoadMoreListener(list[0]).onFooterLoad(list[0].getRecyclerView());
        assertTrue(TestSignIn.await(() -> list[0].getItems().size() == 21));
        // The listener's position field indexes list.stickers. Finding index 5 after the append
        // shows that the first page's items were not renumbered.
        StickerItemClickListener sixth = (StickerItemClickListener) ((StickerPanelItem) list[0].getItems().get(5).getData()).getClickListener();
        assertEquals("s5", list[0].stickers.get(sixth.position).stickerBean.name);
    }
}
