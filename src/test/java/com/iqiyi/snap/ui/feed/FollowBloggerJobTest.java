/*
 * Signs in by SMS before each test and creates a blogger and a feed on the local server. Each test
 * opens a screen that offers a follow action and clicks it. It then polls the server's feed detail
 * until the author is reported as followed. The shared helpers open deep links in SchemeActivity,
 * find shown views by id, and query the server with the signed-in user's token, so the check reads
 * the server's state rather than the app's UI. Each test uses its own user id and feed.
 */
package com.iqiyi.snap.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.fragment.BaseRvFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.HttpURLConnection;
import java.net.URL;

import app.passport.PassportService;
import localserver.FeedEndpoints;
import localserver.LocalServer;
import localserver.StartEndpoints;
import app.guide.GuideManager;
import org.json.JSONObject;

import static app.feed.tab.HomeTabJobTest.settle;
import static app.feed.tab.HomeTabJobTest.shows;
import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertTrue;

/** Job 2 of feed-home, following: a signed-in user follows a blogger from each screen that offers it, and the server then holds the follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FollowBloggerJobTest {

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        TestSignIn.bySms("13900003333");
    }

    @After
    public void signOut() {
        // The NineOldAndroids animation statics are cleared and the session is ended, so each test
        // signs in afresh.
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    /** Whether the server says the signed-in user follows the author of the feed. */
    static boolean serverFollows(long feedId) throws Exception {
        // The request carries the auth token in the authCookie header, so the returned followed
        // flag is for the signed-in user.
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.start().url() + "feed/api/v1/feed/" + feedId).openConnection();
        connection.setRequestProperty("authCookie", PassportService.getInstance().getAuthToken());
        // A plain substring test: any "followed":true in the body counts, without parsing the
        // JSON.
        return new String(connection.getInputStream().readAllBytes()).contains("\"followed\":true");
    }

    static Activity open(String url) {
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    static View find(View view, int id) {
        // isShown requires the view and all its ancestors to be visible and attached. The search
        // is depth-first, visiting children in index order; the first shown match wins, and null
        // means there is none.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean followsAfterClick(Activity activity, int id, long feedId) throws Exception {
        // If no shown view has the id, find returns null and the click throws, failing the test.
        find(activity.getWindow().getDecorView(), id).performClick();
        return followsSoon(activity, feedId);
    }

    /** Whether the server has the follow of the feed's author once the app has had time to send it. */
    static boolean followsSoon(Activity activity, long feedId) throws Exception {
        // Runs up to 20 settle rounds while the server does not yet report the follow. The last
        // check decides, so a follow that lands during the final round still passes.
        for (int i = 0; i < 20 && !serverFollows(feedId); i++) {
            settle(activity, null);
        }
        return serverFollows(feedId);
    }

    @Test
    public void followFromFeedDetail() throws Exception {
        FeedEndpoints.addUser(91, "glider91", "");
        long feedId = FeedEndpoints.addFeed(91, "Thermal over the ridge", "", "", 9091);
        Activity activity = open(DeepLinkUrls.feedDetailUrl(feedId));
        assertTrue(settle(activity, "Thermal over the ridge"));
        assertTrue(followsAfterClick(activity, R.id.item_feed_detail_info_follow, feedId));
    }

    @Test
    public void followFromRecommendedBloggers() throws Exception {
        FeedEndpoints.addUser(92, "potter92", "");
        long feedId = FeedEndpoints.addFeed(92, "Wheel-thrown bowl", "", "", 9092);
        Activity activity = open(DeepLinkUrls.recommendBloggerUrl(0));
        settle(activity, null);
        // the list holds every blogger with works: scroll down to this one
        RecyclerView list = ((BaseRvFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.scheme_root)).getRecyclerView().getView();
        // Scrolls 300 px at a time, up to 30 times, settling after each step so new rows bind,
        // until the blogger's name is shown.
        for (int i = 0; i < 30 && !shows(activity.getWindow().getDecorView(), "potter92"); i++) {
            list.scrollBy(0, 300);
            settle(activity, null);
        }
        // several bloggers share the screen: the follow button in this one's row
        View row = withText(activity.getWindow().getDecorView(), "potter92");
        // findViewById searches a view and its descendants. Climbing from the name's view
        // therefore stops at the first ancestor that contains a follow button, which is this
        // blogger's row.
        while (row.findViewById(R.id.rl_follow) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_follow).performClick();
        assertTrue(followsSoon(activity, feedId));
    }

    @Test
    public void followFromSearch() throws Exception {
        FeedEndpoints.addUser(93, "sailor93", "");
        long feedId = FeedEndpoints.addFeed(93, "Beating upwind", "", "", 9093);
        Activity activity = open("iqiyisnap://searchfragment");
        settle(activity, null);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("sailor");
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action as the keyboard's
        // search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(activity, "sailor93"));
        assertTrue(followsAfterClick(activity, R.id.tv_follow, feedId));
    }

    @Test
    public void followFromUserCentre() throws Exception {
        FeedEndpoints.addUser(94, "runner94", "");
        long feedId = FeedEndpoints.addFeed(94, "Trail at dusk", "", "", 9094);
        Activity activity = open(DeepLinkUrls.userCenterUrl(94, false));
        assertTrue(settle(activity, "runner94"));
        assertTrue(followsAfterClick(activity, R.id.my_center_edit, feedId));
    }

    @Test
    public void followFromStartGuide() throws Exception {
        FeedEndpoints.addUser(95, "skater95", "");
        long feedId = FeedEndpoints.addFeed(95, "Bowl run", "", "", 9095);
        // The guide modules are cleared, so only this module, listing user 95, is fetched.
        StartEndpoints.GUIDE_MODULES.clear();
        StartEndpoints.GUIDE_MODULES.add(new JSONObject("{\"guideName\":\"Sport\",\"guideId\":2,\"users\":[{\"uid\":95,\"nickname\":\"skater95\"}]}"));
        boolean[] fetched = {false};
        GuideManager.getInstance().fetchGuide(() -> {
            fetched[0] = true;
            return null;
        });
        // The await's result is not asserted; the guide page below is opened either way.
        TestSignIn.await(() -> fetched[0]);
        Activity activity = open("iqiyisnap://startguide");
        settle(activity, null);
        // the follow button that the guide puts in its bottom bar, with every user chosen
        ((BaseRvFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.scheme_root))
                .getBottomLayout().getChildAt(0).performClick();
        assertTrue(followsSoon(activity, feedId));
    }
}
