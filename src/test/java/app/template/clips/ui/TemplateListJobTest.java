/*
 * Opens the template list through its deep link with frames paused, in two server situations. In
 * the first, two templates are added on the local server and the list must show both. In the
 * second, the list path answers with an HTML page and the retry button must appear. Both wait in
 * the same way: sleep 20 ms of real time, then move the looper clock 20 ms, up to a 10-second
 * limit.
 */
package app.template.clips.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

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

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import localserver.LocalServer;
import localserver.TemplateMediaEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class TemplateListJobTest {

    /**
     * Paused frames are process-wide, so they are resumed after every test to keep them from
     * affecting the next.
     */
    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void templateListShowsTheServersTemplates() throws Exception {
        // The loading animation never ends by itself: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        TemplateMediaEndpoints.addTemplate("{\"title\":\"Beach\",\"templateUrl\":\"http://localhost/t1.zip\",\"segmentCount\":3}");
        TemplateMediaEndpoints.addTemplate("{\"title\":\"City\",\"templateUrl\":\"http://localhost/t2.zip\",\"segmentCount\":2}");
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.templateListUrl()))).setup().get();
        TemplateListFragment fragment = (TemplateListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The server answers on other threads in real time, so each round both sleeps and idles
        // the looper, which delivers results and steps the paused frames; after 10 seconds the
        // loop stops and the assert reports what is there.
        long end = System.currentTimeMillis() + 10_000;
        while (fragment.getItems().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Exactly 2 items means one per template added above and nothing else.
        assertEquals(2, fragment.getItems().size());
    }

    @Test
    public void anUnreadableAnswerShowsTheRetryTips() throws Exception {
        ShadowChoreographer.setPaused(true);
        LocalServer server = LocalServer.start();
        // A status of 200 with HTML in place of the expected data is the unreadable answer for
        // this path.
        server.route("/material/api/v1/video_template/template_list", request ->
                new LocalServer.Reply(200, "text/html", "<html>busy</html>".getBytes(StandardCharsets.UTF_8)));
        try {
            SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.templateListUrl()))).setup().get();
            long end = System.currentTimeMillis() + 10_000;
            while (activity.findViewById(com.iqiyi.snap.R.id.btnRetry) == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue(activity.findViewById(com.iqiyi.snap.R.id.btnRetry).isShown());
        } finally {
            // The finally block puts the template endpoints back on the server even when the
            // assert fails, so later tests get the normal list answer again.
            TemplateMediaEndpoints.install(server);
        }
    }
}
