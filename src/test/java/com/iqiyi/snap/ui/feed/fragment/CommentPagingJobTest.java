/*
 * Adds twelve comments to a new feed and opens its detail page. It counts the detail's items of
 * view type 103 before and after the recycler view's load callback. The first page must hold 10 of
 * them, and the load must bring the total to 12.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.content.Intent;
import android.net.Uri;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2 of feed-home, comments: a feed detail lists the first page of the server's comments, and pulling up loads the next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CommentPagingJobTest {

    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    static int comments(FeedDetailFragment detail) {
        int count = 0;
        for (Object item : detail.getItems()) {
            // Every item is cast to BaseRvItemInfo, so the detail's list must hold only that type.
            count += ((BaseRvItemInfo) item).getViewType() == 103 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pullingUpLoadsTheNextPageOfComments() throws Exception {
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(84, "birder84", "");
        long feedId = FeedEndpoints.addFeed(84, "Herons at the weir", "", "", 9084);
        for (int i = 1; i <= 12; i++) {
            FeedEndpoints.addComment(feedId, 84, "sighting " + i);
        }

        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.feedDetailUrl(feedId)))).setup().get();
        // The wait is for the last comment added, so it must be among the first 10 shown.
        assertTrue(settle(activity, "sighting 12"));
        FeedDetailFragment detail = (FeedDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scheme_root);
        assertEquals(10, comments(detail));

        // the footer pulled past its height
        detail.getRecyclerView().onLoad(null);
        // Settling lets the next page arrive. Twelve comments minus the first 10 leave 2, for a
        // total of 12.
        settle(activity, null);
        assertEquals(12, comments(detail));
    }
}
