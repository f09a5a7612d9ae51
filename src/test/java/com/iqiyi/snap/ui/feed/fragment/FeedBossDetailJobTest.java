/*
 * Creates a feed on the local server, opens the home tab, switches to the recommended list and
 * pulls it to refresh. Once the feed's title is shown, it clicks the title. The activity's
 * top-level fragments are then searched for a FeedBossDetailFragment, which must be in Detail mode
 * and hold the clicked feed's id.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import app.feed.tab.FeedListFragment;
import com.iqiyi.snap.ui.feed.FollowedFeedListJobTest;
import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2 of feed-home, feedbossdetail: a tap on a home feed's title opens its detail over the list, in the home tab's own detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FeedBossDetailJobTest {

    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    static TextView text(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // The view must be shown and match the whole text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first, visiting children in index order; the first match is returned, and null
        // means no shown view has the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedTitleOpensTheDetailOverTheList() throws Exception {
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(85, "surfer85", "");
        long feedId = FeedEndpoints.addFeed(85, "Left-hander at noon", "", "", 9085);

        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://hometab"))).setup().get();
        settle(activity, null);
        activity.findViewById(R.id.btnRecommend).performClick();
        // pullToRefresh triggers a refresh of the recommended list found among the home tab's
        // fragments, so the list requests its feeds again.
        FollowedFeedListJobTest.pullToRefresh(activity, FeedListFragment.FeedMode.Recommended);
        assertTrue(settle(activity, "Left-hander at noon"));
        text(activity.getWindow().getDecorView(), "Left-hander at noon").performClick();
        settle(activity, null);

        FeedBossDetailFragment boss = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The last FeedBossDetailFragment among the top-level fragments is kept. If there is
            // none, boss stays null and the assertion throws.
            boss = fragment instanceof FeedBossDetailFragment ? (FeedBossDetailFragment) fragment : boss;
        }
        assertEquals(FeedBossDetailFragment.ViewMode.Detail, boss.mode);
        assertEquals(feedId, boss.detailBean.data.feedId);
    }
}
