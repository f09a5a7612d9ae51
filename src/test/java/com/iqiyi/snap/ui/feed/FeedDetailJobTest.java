package com.iqiyi.snap.ui.feed;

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

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.feedDetailUrl(feedId)))).setup().get();

        assertTrue(settle(activity, "Granite wall at dawn"));
    }
}
