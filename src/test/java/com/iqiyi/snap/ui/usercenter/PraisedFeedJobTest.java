/*
 * Sets up the signed-in user and a second author on the local feed server, with one feed by that
 * author that the user likes. The test opens the own user centre, follows its praise count to the
 * next page and expects that page to list the liked feed's author. Animations are cleared and the
 * session ended after the test.
 */
package com.iqiyi.snap.ui.usercenter;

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

import app.passport.PassportService;
import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 of usercenter: the own user centre's praise count opens the list of feeds the user liked, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PraisedFeedJobTest {

    @After
    public void signOut() {
        // NineOldAndroids animations live in statics that outlast the test, so they are cleared
        // along with the session.
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    @Test
    public void praisedFeedsListTheLikedFeeds() throws Exception {
        // Frames advance only with the looper clock.
        ShadowChoreographer.setPaused(true);
        TestSignIn.bySms("13900007777");
        long me = PassportService.getInstance().getUserIdLong();
        // The signed-in user's own profile on the feed server, whose name the centre shows.
        FeedEndpoints.addUser(me, "user7777", "");
        FeedEndpoints.addUser(75, "potter75", "");
        // addFeed returns the new feed's id, and addLike records the signed-in user as liking that
        // feed.
        FeedEndpoints.addLike(FeedEndpoints.addFeed(75, "Wheel and clay", "Wheel and clay", "", 9005), me);

        Activity center = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.userCenterUrl(me, true)))).setup().get();
        // The centre has loaded once the user's name shows.
        assertTrue(TestSignIn.await(() -> shows(center.getWindow().getDecorView(), "user7777")));
        center.findViewById(R.id.my_center_praise).performClick();
        // Robolectric records the click's intent rather than opening it, so the praised list page
        // is built from it.
        Activity praised = Robolectric.buildActivity(SchemeActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();

        // The liked feed's author name appears in the list.
        assertTrue(TestSignIn.await(() -> shows(praised.getWindow().getDecorView(), "potter75")));
    }
}
