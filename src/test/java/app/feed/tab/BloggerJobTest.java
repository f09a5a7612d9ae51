/*
 * Seeds the feed endpoints with one user and one feed by that user. It then opens the recommended
 * bloggers deep link in SchemeActivity with the Choreographer paused. Finally it waits with
 * HomeTabJobTest's settle until the blogger's name is on screen.
 */
package app.feed.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertTrue;

/** Job 2 of feed-home: the recommended bloggers page lists the server's bloggers with works. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class BloggerJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        // Running in @After, this clears any animation left by this test before the next one
        // starts.
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void recommendedBloggersListed() throws Exception {
        // With the Choreographer paused, frame callbacks wait for the main looper's clock to
        // advance instead of running at once.
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(75, "baker75", "");
        // The feed gives user 75 a work, which makes the blogger one with works.
        FeedEndpoints.addFeed(75, "Rye loaf", "", "", 9005);

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.recommendBloggerUrl(0)))).setup().get();

        // settle reports whether the text was found, so the assertion fails if the blogger never
        // shows.
        assertTrue(settle(activity, "baker75"));
    }
}
