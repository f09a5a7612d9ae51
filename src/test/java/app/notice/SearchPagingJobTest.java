/*
 * Seeds twelve users whose names share one keyword, runs a search from the search page, and checks
 * that the result fragment first holds ten of them and then all twelve after its list is told to
 * load more. The fragment is looked up in the result container once the pending transaction has
 * run. Its item list and recycler view are read directly, so the counts come from the fragment's
 * data rather than from what is drawn.
 */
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
import static org.junit.Assert.assertEquals;

/** Job 3 of feed-home: the search result list, pulled up past its end, loads the server's next page of users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SearchPagingJobTest {

    /**
     * Ends animators left in the animation library's statics so they do not carry into the next
     * test.
     */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void pullingUpLoadsTheNextPageOfUsers() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Ids 501 to 512, names rower1 to rower12: twelve matches, two more than the first page
        // holds.
        for (int i = 1; i <= 12; i++) {
            FeedEndpoints.addUser(500 + i, "rower" + i, "");
        }
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://searchfragment"))).setup().get();
        settle(activity, null);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("rower");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the result page is added before the server's answer is handled, as on a device
        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        settle(activity, "rower");
        SearchResultFragment result = (SearchResultFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fl_search_result);
        // The first answer holds ten of the twelve users.
        assertEquals(10, result.getItems().size());

        // the footer pulled past its height
        result.getRecyclerView().onLoad(null);
        // Lets the second request and its answer be handled before counting.
        settle(activity, null);
        // 10 + 2: the next page's users are added to the first page's, not put in their place.
        assertEquals(12, result.getItems().size());
    }
}
