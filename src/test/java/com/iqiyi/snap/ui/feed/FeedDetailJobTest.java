package com.iqiyi.snap.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.iqiyi.snap.R;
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
import static app.feed.tab.HomeTabJobTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2 of feed-home: a feed's detail page opens from its deep link with the feed and its comments from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FeedDetailJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void feedDetailShowsFeedAndComments() throws Exception {
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(72, "climber72", "");
        long feedId = FeedEndpoints.addFeed(72, "Granite wall at dawn", "first pitch", "", 9002);
        FeedEndpoints.addComment(feedId, 72, "Chalk up first");

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.feedDetailUrl(feedId)))).setup().get();

        assertTrue(settle(activity, "Chalk up first"));
        // published and commented just now, and the comment bar keeps below the feed's title
        View page = activity.getWindow().getDecorView();
        assertTrue(shows(page, "发布于 刚刚"));
        assertFalse(shows(page, "1970"));
        int[] title = new int[2];
        int[] bar = new int[2];
        activity.findViewById(R.id.item_feed_detail_info_title).getLocationInWindow(title);
        activity.findViewById(R.id.feed_detail_bottom_comment_area).getLocationInWindow(bar);
        assertTrue(title[1] < bar[1]);
    }
}
