package app.feed.tab;

import android.app.Activity;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.passport.PassportService;
import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.inItem;
import static app.feed.tab.HomeTabJobTest.openRecommended;
import static app.feed.tab.HomeTabJobTest.settle;
import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertTrue;

/** Job 1 of feed-home: a recommended feed turned down from its close button leaves the list; the server keeps it as turned down (and leaves it out of later lists). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FeedDislikeJobTest {

    @After
    public void tearDown() {
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    @Test
    public void aTurnedDownFeedLeavesTheList() throws Exception {
        TestSignIn.bySms("13900006363");
        long me = PassportService.getInstance().getUserIdLong();
        FeedEndpoints.addUser(73, "sailor73", "");
        long feedId = FeedEndpoints.addFeed(73, "Regatta at dawn", "", "", 9073);

        Activity activity = openRecommended("Regatta at dawn");
        inItem(activity, "Regatta at dawn", R.id.iv_close).performClick();
        settle(activity, null);
        // the first reason of the dislike menu
        activity.findViewById(R.id.rl_first).performClick();

        assertTrue(TestSignIn.await(() -> FeedEndpoints.dislikedBy(me).contains(feedId)));
        settle(activity, null);
        assertTrue(withText(activity.getWindow().getDecorView(), "Regatta at dawn") == null);
    }
}
