/*
 * Opens the recommended list on a seeded feed and taps that feed's share button. It waits until
 * the share sheet's copy item has a click listener, then taps it. The test then checks that the
 * system clipboard holds a link ending in the feed's id. No sign-in is used, and tearDown only
 * clears animations.
 */
package app.feed.tab;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.inItem;
import static app.feed.tab.HomeTabJobTest.openRecommended;
import static app.feed.tab.HomeTabJobTest.settle;
import static app.feed.tab.HomeTabJobTest.withText;
import static org.junit.Assert.assertTrue;

/** Job 1 of feed-home: a home feed's share sheet copies the feed's share link that the server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FeedShareJobTest {

    @After
    public void tearDown() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void theShareSheetCopiesTheFeedsLink() throws Exception {
        FeedEndpoints.addUser(74, "climber74", "");
        long feedId = FeedEndpoints.addFeed(74, "Granite arete", "", "", 9074);

        Activity activity = openRecommended("Granite arete");
        inItem(activity, "Granite arete", R.id.iv_share).performClick();
        // Waits until the sheet's item label appears; the label alone does not yet have a
        // listener.
        assertTrue(settle(activity, "\u590d\u5236\u94fe\u63a5"));
        // the sheet binds its items once the feed's share data is back; the copy item's view then listens
        View decor = activity.getWindow().getDecorView();
        // Polls for the listener rather than clicking at once, since a click before binding would
        // do nothing.
        assertTrue(TestSignIn.await(() -> copyItem(decor).hasOnClickListeners()));
        copyItem(decor).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        // The link ends in the path followed by the id that addFeed returned.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/feed/" + feedId));
    }

    /**
     * Returns the label's parent view, which is the view that takes the click; the label is looked
     * up again on each call.
     */
    private static View copyItem(View decor) {
        return (View) withText(decor, "\u590d\u5236\u94fe\u63a5").getParent();
    }
}
