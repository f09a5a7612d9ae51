package app.feed.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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

import java.time.Duration;

import localserver.FeedEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 of feed-home: the home tab opens from its deep link and its recommend page lists the server's feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class HomeTabJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void homeTabListsRecommendedFeeds() throws Exception {
        FeedEndpoints.addUser(71, "rider71", "");
        FeedEndpoints.addFeed(71, "Sunset ride over the bridge", "", "", 9001);

        Activity activity = openRecommended("Sunset ride over the bridge");
        // the feed's follow button stands above its title, not over it
        View follow = inItem(activity, "Sunset ride over the bridge", R.id.tv_follow);
        int[] at = new int[2];
        int[] title = new int[2];
        follow.getLocationInWindow(at);
        withText(activity.getWindow().getDecorView(), "Sunset ride over the bridge").getLocationInWindow(title);
        assertTrue(at[1] + follow.getHeight() <= title[1]);
    }

    /** The home tab opened from its deep link, on its recommend page once it shows the feed of this title. */
    static Activity openRecommended(String title) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://hometab"))).setup().get();
        settle(activity, null);
        activity.findViewById(R.id.btnRecommend).performClick();
        assertTrue(settle(activity, title));
        return activity;
    }

    /** The view of this id in the list item that shows the title. */
    public static View inItem(Activity activity, String title, int id) {
        View item = withText(activity.getWindow().getDecorView(), title);
        while (item.findViewById(id) == null) {
            item = (View) item.getParent();
        }
        return item.findViewById(id);
    }

    /** Runs the main looper while the local server answers, until a shown view holds the text (or 10 s pass). */
    public static boolean settle(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (text != null && shows(activity.getWindow().getDecorView(), text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown text view whose text is exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
