package app.feed.tab;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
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

import localserver.FeedEndpoints;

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
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(74, "climber74", "");
        long feedId = FeedEndpoints.addFeed(74, "Granite arete", "", "", 9074);

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://hometab"))).setup().get();
        settle(activity, null);
        activity.findViewById(R.id.btnRecommend).performClick();
        assertTrue(settle(activity, "Granite arete"));

        View item = withText(activity.getWindow().getDecorView(), "Granite arete");
        while (item.findViewById(R.id.iv_share) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv_share).performClick();
        assertTrue(settle(activity, "\u590d\u5236\u94fe\u63a5"));
        // the sheet binds its items once the feed's share data is back; the copy item's view then listens
        View decor = activity.getWindow().getDecorView();
        assertTrue(TestSignIn.await(() -> copyItem(decor).hasOnClickListeners()));
        copyItem(decor).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/feed/" + feedId));
    }

    private static View copyItem(View decor) {
        return (View) withText(decor, "\u590d\u5236\u94fe\u63a5").getParent();
    }
}
