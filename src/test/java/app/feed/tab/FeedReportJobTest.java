/*
 * Signs a user in by SMS, seeds the feed endpoints, and drives two report paths. One is a
 * recommended feed's menu, whose report option is followed by a confirm dialog. The other is a
 * feed detail page's more menu. Each test ends by polling the endpoint until the signed-in user's
 * id is recorded under the blogger or the feed. tearDown clears animations and signs out, so the
 * next test does not start signed in.
 */
package app.feed.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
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
import org.robolectric.shadows.ShadowDialog;

import app.passport.PassportService;
import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.inItem;
import static app.feed.tab.HomeTabJobTest.openRecommended;
import static app.feed.tab.HomeTabJobTest.settle;
import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertTrue;

/** Job 1 of feed-home: a home feed's menu reports its blogger, and the feed detail's more menu the feed, signed in; the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FeedReportJobTest {

    @After
    public void tearDown() {
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    @Test
    public void theFeedMenuReportsTheBlogger() throws Exception {
        TestSignIn.bySms("13900006262");
        // The user id is read after signing in; it is what the server records as the reporter.
        long me = PassportService.getInstance().getUserIdLong();
        FeedEndpoints.addUser(72, "kiter72", "");
        FeedEndpoints.addFeed(72, "Kites over the dunes", "", "", 9072);

        Activity activity = openRecommended("Kites over the dunes");
        inItem(activity, "Kites over the dunes", R.id.iv_menu).performClick();
        // Waits until the menu shows the report text before looking that text up.
        settle(activity, activity.getString(R.string.feedlist_report));
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.feedlist_report)).performClick();
        // the confirm dialog's right button: report
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rightBtn).performClick();

        // Blogger reports are kept under the blogger's user id, 72, so that id is checked.
        assertTrue(TestSignIn.await(() -> FeedEndpoints.reportsOf(72).contains(me)));
    }

    @Test
    public void theDetailMenuReportsTheFeed() throws Exception {
        TestSignIn.bySms("13900006363");
        long me = PassportService.getInstance().getUserIdLong();
        FeedEndpoints.addUser(73, "kiter73", "");
        // The returned feed id builds the detail link and keys the feed report check.
        long feedId = FeedEndpoints.addFeed(73, "Kites at dusk", "", "", 9073);

        // Paused before the activity is built, so its first frames also wait for settle.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.feedDetailUrl(feedId)))).setup().get();
        settle(activity, "Kites at dusk");
        activity.findViewById(R.id.feed_detail_title_more).performClick();
        // The more menu shows a different string resource from the home feed's menu.
        settle(activity, activity.getString(R.string.feed_report));
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.feed_report)).performClick();

        // Feed reports are kept under the feed id rather than the blogger's.
        assertTrue(TestSignIn.await(() -> FeedEndpoints.reportsOfFeed(feedId).contains(me)));
    }
}
