package app.notice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertTrue;

/** Job 3 of feed-home: the search page opens from its deep link; a typed keyword lists the users the server finds, with their works and fans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SearchJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void searchListsMatchingUsers() throws Exception {
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(73, "kayaker73", "");
        FeedEndpoints.addFeed(73, "Rapids at noon", "", "", 9003);

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://searchfragment"))).setup().get();
        settle(activity, null);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("kayak");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the result page is added before the server's answer is handled, as on a device
        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();

        assertTrue(settle(activity, "kayaker73"));
        assertTrue(settle(activity, "作品 1 · 粉丝 0"));
    }
}
