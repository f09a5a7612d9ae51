/*
 * Signs in by SMS, creates a feed and opens its detail page. It types a comment into the input
 * dialog and sends it. A second detail page then reads the comment and the commenter back, and
 * likes the feed; the like count is checked in the server's JSON. The idle helper advances the
 * main looper in 100 ms steps while giving background work real time.
 */
package com.iqiyi.snap.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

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

import java.time.Duration;

import app.passport.PassportService;
import localserver.FeedEndpoints;
import localserver.LocalServer;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of feed-home, signed in: after the app's SMS sign-in, a comment and a like given on a feed's detail page are the server's, under the user's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SignedInCommentJobTest {

    @After
    public void signOut() {
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    /**
     * Each call moves the main looper 100 ms of virtual time and then sleeps 25 ms of real time,
     * so work on other threads can post back before the next step.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(25);
    }

    @Test
    public void signedInUserCommentsAndLikes() throws Exception {
        ShadowChoreographer.setPaused(true);
        TestSignIn.bySms("13900002222");
        FeedEndpoints.addUser(81, "diver81", "");
        long feedId = FeedEndpoints.addFeed(81, "Reef at low tide", "", "", 9081);

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.feedDetailUrl(feedId)))).setup().get();
        assertTrue(settle(activity, "Reef at low tide"));
        activity.findViewById(R.id.feed_detail_bottom_comment_send).performClick();
        // Ten steps, 1 s of looper time, allow the comment bar's click to show its input dialog.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        DialogFragment input = null;
        // Children are checked before their parent, and a later find replaces an earlier one, so
        // the dialog taken is the last one found in this walk.
        for (android.support.v4.app.Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                input = child instanceof DialogFragment ? (DialogFragment) child : input;
            }
            input = f instanceof DialogFragment ? (DialogFragment) f : input;
        }
        ((EditText) input.getDialog().findViewById(R.id.feed_comment_input)).setText("Clear water today");
        input.getDialog().findViewById(R.id.feed_comment_send).performClick();

        for (int i = 0; i < 20; i++) {
            idle();
        }

        // A fresh detail page reads the comment back from the server, under the signed-in user's name.
        Activity again = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.feedDetailUrl(feedId)))).setup().get();
        assertTrue(settle(again, "Clear water today"));
        // The expected name ends in the same four digits as the number used to sign in.
        assertTrue(settle(again, "user2222"));

        // The like goes to the server as the signed-in user's.
        again.findViewById(R.id.item_feed_detail_info_like).performClick();
        settle(again, null);
        // This request carries no auth header; the like count is read from the feed detail JSON as
        // a substring.
        String detail = new String(new java.net.URL(LocalServer.start().url() + "feed/api/v1/feed/" + feedId).openStream().readAllBytes());
        assertTrue(detail, detail.contains("\"likeCount\":1"));
    }
}
