package com.iqiyi.snap.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.R;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.feed.data.FeedDataManager;
import app.feed.tab.FeedListFragment;
import app.passport.PassportService;
import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertTrue;

/** Job 2 of feed-home, feedListhost: the home tab's followed feed list shows the works of the bloggers the signed-in user follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FollowedFeedListJobTest {

    @After
    public void signOut() {
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    /** Pulls the home tab's feed list of the mode down, as the user does to see what is new. */
    public static FeedListFragment pullToRefresh(Activity activity, FeedListFragment.FeedMode mode) throws InterruptedException {
        FeedListFragment list = null;
        settle(activity, null);
        List<Fragment> fragments = new ArrayList<>(((AppCompatActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
            if (fragments.get(i) instanceof FeedListFragment && ((FeedListFragment) fragments.get(i)).getFeedMode() == mode) {
                list = (FeedListFragment) fragments.get(i);
                list.getRecyclerView().onRefresh(null);
            }
        }
        return list;
    }

    @Test
    public void followedListShowsTheFollowedBloggersWorks() throws Exception {
        ShadowChoreographer.setPaused(true);
        TestSignIn.bySms("13900004444");
        FeedEndpoints.addUser(86, "fisher86", "");
        long feedId = FeedEndpoints.addFeed(86, "Trout at first light", "", "", 9086);
        FeedDataManager.getInstance().setFollow(86, true, null);
        for (int i = 0; i < 50 && !FollowBloggerJobTest.serverFollows(feedId); i++) {
            SignedInCommentJobTest.idle();
        }

        // the home tab hosts the followed list (feedListhost) as its first page
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://hometab"))).setup().get();
        settle(activity, null);
        activity.findViewById(R.id.btnFollow).performClick();
        FeedListFragment list = pullToRefresh(activity, FeedListFragment.FeedMode.Followed);
        settle(activity, null);
        // recommended bloggers (with their works' titles) come first: scroll down to the followed feeds, in the
        // followed list itself (the recommend page beside it shows the same feed)
        for (int i = 0; i < 30 && !showsFeed(list.getView(), "Trout at first light"); i++) {
            list.getRecyclerView().getView().scrollBy(0, 400);
            settle(activity, null);
        }
        assertTrue(showsFeed(list.getView(), "Trout at first light"));
    }

    /** Whether a feed card (its title view) in the view shows the title. */
    private static boolean showsFeed(View view, String title) {
        if (view.getId() == R.id.tv_feed_title && view.isShown() && ((TextView) view).getText().toString().equals(title)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsFeed(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }
}
