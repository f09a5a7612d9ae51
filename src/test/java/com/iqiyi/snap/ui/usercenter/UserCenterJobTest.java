/*
 * Tests the user centre against a local server seeded through FeedEndpoints. The first test opens
 * another user's centre from DeepLinkUrls.userCenterUrl and waits with settle for the name, the
 * works counter and the work. The second test signs in by SMS, reaches its own centre from the
 * home tab's mine button, and deletes its own work through the item's more-menu and the confirm
 * dialog. It then calls the Snap API directly to check the server's state. The @After hook clears
 * animators and logs out, so one test's sign-in does not carry into the next.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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

import app.net.api.ApiClient;
import app.net.api.SnapApi;
import app.passport.PassportService;
import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.inItem;
import static app.feed.tab.HomeTabJobTest.settle;
import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1 of usercenter: another user's centre opens from its deep link with the profile and works from the server;
 * the own centre's work deleted from its menu is gone from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class UserCenterJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
        // The signed-in state lives in the PassportService singleton, so logging out here keeps it
        // from leaking into later tests.
        PassportService.getInstance().logout();
    }

    @Test
    public void userCenterShowsProfileAndWorks() throws Exception {
        ShadowChoreographer.setPaused(true);
        // User 74 gets exactly one work on the next line, so the works counter on that user's
        // centre should begin with 1.
        FeedEndpoints.addUser(74, "painter74", "");
        FeedEndpoints.addFeed(74, "Harbour in oils", "", "", 9004);

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.userCenterUrl(74, false)))).setup().get();

        assertTrue(settle(activity, "painter74"));
        // Only the counter's leading text is checked, so anything shown after the number is
        // ignored.
        assertTrue(((TextView) activity.findViewById(R.id.my_center_works_num)).getText().toString().startsWith("1"));
        assertTrue(settle(activity, "Harbour in oils"));
    }

    @Test
    public void ownWorkIsDeletedFromItsMenu() throws Exception {
        // Signing in first gives getUserIdLong the id that the own work is then stored under.
        TestSignIn.bySms("13900007575");
        long me = PassportService.getInstance().getUserIdLong();
        FeedEndpoints.addFeed(me, "Harbour at night", "", "", 9075);
        FeedEndpoints.addUser(76, "painter76", "");
        // The other user's feed id is kept for the last check, where deleting it with the own
        // token must be refused.
        long others = FeedEndpoints.addFeed(76, "Harbour in oils", "", "", 9076);

        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://hometab"))).setup().get();
        // null asks settle for no particular text; the result is ignored because the home tab is
        // only a way to reach the mine button.
        settle(activity, null);
        // The mine button switches the home tab to the signed-in user's own centre, where the own
        // work is listed.
        activity.findViewById(R.id.iv_mine).performClick();
        assertTrue(settle(activity, "Harbour at night"));
        // inItem finds the more button inside the list item showing this title, so the menu that
        // opens belongs to the own work and not to the other user's.
        inItem(activity, "Harbour at night", R.id.iv_work_more).performClick();
        // Waits until the menu's delete entry is on screen before it is looked up and clicked.
        settle(activity, activity.getString(R.string.works_delete_video));
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.works_delete_video)).performClick();
        // the confirm dialog's right button: delete
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rightBtn).performClick();

        // Polls until no view shows the title, which only happens after the deletion has gone
        // through and the list has been refreshed.
        assertTrue(TestSignIn.await(() -> withText(activity.getWindow().getDecorView(), "Harbour at night") == null));
        // the next list of the user's works, and another's work can't be deleted
        assertTrue(ApiClient.getSnapService().feedsOfUser(me, me, 0, 10).execute().body().data.content.isEmpty());
        // A delete with the own user id and token aimed at another user's feed must answer false.
        assertFalse(ApiClient.getSnapService().deleteFeed(me, SnapApi.getToken(), others).execute().body().data);
    }
}
