/*
 * One job test runs the path from the editor to a feed. It signs in by SMS, lets the app clock
 * follow real time, and opens the editor on a test clip, gives its preview a surface and exports.
 * It opens the publish page from the started intent, waits for the export to finish, sets a title
 * and publishes. It then checks the queued item's cover, its final status and the feed on the
 * local publish endpoint. @After signs out and empties the shared queue, so later tests start with
 * no user and no items.
 */
package app.edit.publish.flow;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import app.passport.PassportService;

import c.i.p.d.b.camera.CameraJobsTest;

import com.google.gson.JsonObject;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

import localserver.PublishEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's export opens the publish page, which exports the video; publish uploads it and posts it as a feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class VideoPublishJobTest {

    @After
    public void signOut() {
        // The queue is a shared instance, so items left here would appear in other tests' lists.
        PassportService.getInstance().logout();
        PublishQueue.instance.clearItems();
    }

    @Test
    public void editedVideoIsExportedUploadedAndPosted() throws Exception {
        // Signs in with this phone number by SMS before anything is published.
        TestSignIn.bySms("13900005555");
        // The app clock follows real time, so timed work comes due while the test waits.
        TestSignIn.clockFollowsRealTime();
        FragmentActivity editor = CameraJobsTest.open(DeepLinkUrls.videoEditUrlForMedia(CameraJobsTest.video("trip.mp4")));
        // The window hands the preview its surface, as a device does once the page shows; the preview then plays.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) editor.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // Calls surfaceCreated on each callback the preview registered with its holder.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Clicking export starts the next activity without building it.
        editor.findViewById(R.id.btnExportVideo).performClick();
        // The started intent is read back, and its host must be the publish page's host.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(DeepLinkUrls.getVideoPublishHost(), next.getData().getHost());

        // The intent's URI is opened as a deep link to build the publish page.
        FragmentActivity publish = CameraJobsTest.open(next.getData().toString());
        assertTrue(CameraJobsTest.shown(publish) instanceof VideoPublishFragment);
        TextView progress = publish.findViewById(R.id.txtProgress);
        // "DONE" in the progress label marks the export as finished, before the title is set and
        // publish clicked.
        assertTrue(TestSignIn.await(() -> "DONE".equals(progress.getText().toString())));
        ((EditText) publish.findViewById(R.id.editTitle)).setText("Harbour");
        publish.findViewById(R.id.btnPublish).performClick();

        // Publishing queued an item, read as the first entry; its cover must be a non-empty file.
        VideoPublishItem item = PublishQueue.instance.getItems().get(0);
        assertTrue(new File(item.getCoverPath()).length() > 0);
        // Waits for either final status, so a failed upload is reported by the assertion on the
        // next line.
        assertTrue(TestSignIn.await(() -> item.getPublishStatus() == VideoPublishStatus.Success
                || item.getPublishStatus() == VideoPublishStatus.Failed));
        assertEquals(VideoPublishStatus.Success, item.getPublishStatus());
        JsonObject feed = PublishEndpoints.published().get(0);
        assertEquals("Harbour", feed.get("title").getAsString());
        // The posted size must equal the exported video file's length.
        assertEquals(new File(item.getVideoPath()).length(), feed.get("size").getAsLong());
    }
}
