/*
 * Holds the helpers the music tests share, plus two tests. open grants storage writing and
 * launches SchemeActivity, page takes its first fragment, row waits until the list is loaded and
 * laid out, and track reads a row's MusicTrackItem. The first test taps search on the hot music
 * page, launches the captured request as the search page and searches for one track. It taps use
 * twice, first to download and then to hand the track back, and delivers that result to the hot
 * page, which must finish with the track's name and path. The second test serves a track's audio
 * after a five-second delay and checks that the download still completes.
 */
package app.music.hotpicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import app.download.BaseDownloadManager;
import app.music.model.MusicTrackItem;
import app.music.storage.MusicPaths;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import localserver.LocalServer;
import localserver.TemplateMediaEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot music page's search (presentsearchmusic): a track found by name is handed back through the hot music page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MusicSearchJobTest {

    static SchemeActivity open(Intent intent) {
        // The permission is granted before the activity is built, so the page sees it from its
        // first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    static MusicListFragment page(SchemeActivity activity) {
        // The first fragment in the manager is taken as the list page; the cast fails if it is
        // something else.
        return (MusicListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Waits until the page has more than index items, a RecyclerView is found and it has laid out
     * more than index children; for index 0 that means one item and one child view. The
     * one-element array lets the lambda hand the found list out. getChildAt counts attached views,
     * so it matches the item position only while the list is not scrolled.
     */
    static View row(MusicListFragment page, int index) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(TestSignIn.await(() -> page.getItems().size() > index
                && (list[0] = findList(page.getView())) != null && list[0].getChildCount() > index));
        return list[0].getChildAt(index);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null if there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static MusicTrackItem track(MusicListFragment page, int index) {
        // Assumes each item's data is a MusicTrackItem; the cast fails otherwise.
        return (MusicTrackItem) page.getItems().get(index).getData();
    }

    @Test
    public void searchedTrackIsHandedBackThroughTheHotMusicPage() throws Exception {
        TemplateMediaEndpoints.addTrack("{\"name\":\"Sea Song\",\"singer\":\"Wave\",\"duration\":3000}");
        TemplateMediaEndpoints.addTrack("{\"name\":\"Rain\",\"singer\":\"Cloud\",\"duration\":4000}");
        SchemeActivity hotActivity = open(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.presentHotMusicUrl())));
        hotActivity.findViewById(R.id.tv_hot_music_search_btn).performClick();
        // The search button starts the search page for a result. The request is captured so its
        // intent can be launched and its result fed back.
        ShadowActivity.IntentForResult request = shadowOf(hotActivity).getNextStartedActivityForResult();
        assertEquals(DeepLinkUrls.getPresentSearchMusicHost(), request.intent.getData().getHost());

        SchemeActivity searchActivity = open(new Intent(request.intent));
        PresentSearchMusicFragment search = (PresentSearchMusicFragment) page(searchActivity);
        EditText key = searchActivity.findViewById(R.id.et_search_music_search_key);
        key.setText("Rain");
        // Calling onEditorAction with the search action runs the search as the keyboard's search
        // key would.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View row = row(search, 0);
        assertEquals(1, search.getItems().size());
        assertEquals("Rain", track(search, 0).getName());
        // "Use" downloads the track first; once it is there, "use" hands it back.
        row.findViewById(R.id.tv_music_use).performClick();
        assertTrue(TestSignIn.await(() -> track(search, 0).getDownloadState() == BaseDownloadManager.DownloadState.Downloaded));
        // The row is looked up again after the download state changes, and this second use must
        // set RESULT_OK on the search page.
        row(search, 0).findViewById(R.id.tv_music_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(searchActivity).getResultCode());

        // Delivering the search page's result to the hot page by hand, as the system would, must
        // make the hot page finish and pass the name and path on as its own result.
        shadowOf(hotActivity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(searchActivity).getResultIntent());
        assertTrue(hotActivity.isFinishing());
        assertEquals("Rain", shadowOf(hotActivity).getResultIntent().getStringExtra("music_name"));
        assertEquals(MusicPaths.getMusicPath(track(search, 0)), shadowOf(hotActivity).getResultIntent().getStringExtra("music_path"));
    }

    @Test
    public void aTrackThatTakesSecondsToArriveIsStillDownloaded() throws Exception {
        // Adds a route whose handler sleeps five seconds before answering with 44 bytes, standing
        // for a slow network.
        LocalServer server = LocalServer.start();
        // A slow network: the audio file arrives after five seconds.
        server.route("/slow", request -> {
            Thread.sleep(5000);
            return new LocalServer.Reply(200, "audio/wav", new byte[44]);
        });
        // The track's audioUrl points at the slow route. The search page is opened directly by its
        // own deep link, with no hot page in front.
        TemplateMediaEndpoints.addTrack("{\"name\":\"Tide\",\"singer\":\"Wave\",\"duration\":3000,\"audioUrl\":\"" + server.url() + "slow/tide.wav\"}");
        SchemeActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.presentSearchMusicUrl())));
        MusicListFragment search = page(activity);
        EditText key = activity.findViewById(R.id.et_search_music_search_key);
        key.setText("Tide");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        row(search, 0).findViewById(R.id.tv_music_use).performClick();
        // This passes only if TestSignIn.await keeps polling for longer than the five-second delay
        // and the download is not cut off before the answer arrives.
        assertTrue(TestSignIn.await(() -> track(search, 0).getDownloadState() == BaseDownloadManager.DownloadState.Downloaded));
    }
}
