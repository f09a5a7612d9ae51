/*
 * Reuses the whole template flow from TemplateEditJobTest, then lets the queued publish item run
 * with the clock following real time. It waits for the item to reach either end status, requires
 * success, and checks that the local publish endpoint received a feed with the typed title and a
 * cover of non-zero width. Its @After repeats the other class's cleanup, because calling that test
 * method directly does not run that class's @After.
 */
package app.template.clips.ui;

import app.edit.publish.flow.PublishQueue;
import app.passport.PassportService;

import com.google.gson.JsonObject;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import localserver.PublishEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A template filled and published (the way TemplateEditJobTest goes) is uploaded, cover and video, and posted as a feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class TemplateUploadJobTest {

    @After
    public void signOut() {
        ShadowChoreographer.setPaused(false);
        PassportService.getInstance().logout();
        PublishQueue.instance.clearItems();
    }

    @Test
    public void publishedTemplateVideoReachesTheFeed() throws Exception {
        // The flow ends with one item in the publish queue, titled Beach day.
        new TemplateEditJobTest().templateFilledWithClipsAndASubtitleGoesToPublish();
        // The clock now follows real time, so the queued upload can run on its own timing.
        TestSignIn.clockFollowsRealTime();
        VideoPublishItem item = PublishQueue.instance.getItems().get(0);
        // Waiting for Failed as well as Success lets a failed upload show as an assert mismatch
        // below, rather than as a timeout.
        assertTrue(TestSignIn.await(() -> item.getPublishStatus() == VideoPublishStatus.Success
                || item.getPublishStatus() == VideoPublishStatus.Failed));
        assertEquals(VideoPublishStatus.Success, item.getPublishStatus());
        // Entry 0 is the first feed the local publish endpoint received.
        JsonObject feed = PublishEndpoints.published().get(0);
        assertEquals("Beach day", feed.get("title").getAsString());
        assertTrue(feed.get("coverImage").getAsJsonObject().get("width").getAsInt() > 0);
    }
}
