/*
 * Drives the search page end to end under Robolectric. A user known to the local feed server shows
 * up among the page's recommended names, and a click on that name runs a search. Reopening the
 * page shows that keyword in the history box, which a confirmed clear hides and empties both on
 * screen and in the data manager. openSearch and find are static helpers that other tests in the
 * package can reuse. settle, imported from the home tab test, is used both to wait for a given
 * text (its boolean result is asserted) and, with null, where no text is awaited.
 */
package app.notice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3 of feed-home: the search page's recommended users come from the server; a search from them is kept in the history, shown on the next visit, and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SearchHistoryJobTest {

    /**
     * After each test, ends any animators still registered in the animation library's statics so
     * they do not run on into the next test in the same process.
     */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    /**
     * setup() takes the activity through create, start and resume on the search page's deep link;
     * the page then gets to load before it is handed back. Called twice in one test, so the second
     * visit reads the history kept by the first.
     */
    static Activity openSearch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://searchfragment"))).setup().get();
        settle(activity, null);
        return activity;
    }

    /** The shown view under root whose tag is the given value, or the shown text view that reads text. */
    static View find(View view, Object tag, String text) {
        // && binds tighter than ||, so once the view is shown either a tag match or a text match
        // is enough; pass null to ignore one of them. The search is depth first with children in
        // order, so the first match in layout order wins. A hidden view is not a match, and its
        // children are still visited, but they cannot be shown either.
        if (view.isShown() && (tag != null && tag.equals(view.getTag())
                || text != null && view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing under view matches; a caller that clicks the result would then throw
        // NullPointerException.
        return null;
    }

    @Test
    public void recommendedSearchIsKeptInHistoryAndCleared() throws Exception {
        // Frame callbacks then run only as the test's clock moves, so repeating animations cannot
        // keep the looper busy without end.
        ShadowChoreographer.setPaused(true);
        // Added before the page opens, so user 77 is among the recommended users the page fetches
        // from the server.
        FeedEndpoints.addUser(77, "weaver77", "");
        FeedEndpoints.addFeed(77, "Loom at work", "", "", 9077);

        Activity activity = openSearch();
        // Looks only inside the recommended-users area, and by the user's name rather than a tag.
        View recommended = find(activity.findViewById(R.id.search_hot), null, "weaver77");
        recommended.performClick();
        // the result page is added before the server's answer is handled, as on a device
        ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
        assertTrue(settle(activity, "weaver77"));

        activity = openSearch();
        View history = activity.findViewById(R.id.search_history);
        assertTrue(find(history, null, "weaver77") != null);
        // The clear control is found by its tag, the Integer -1 compared with equals, not by any
        // text.
        find(history, -1, null).performClick();
        // Clearing asks for confirmation first; the right button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rightBtn).performClick();
        settle(activity, null);

        // The same history view object found on the second visit is checked after the clear.
        assertEquals(View.GONE, history.getVisibility());
        List<String>[] kept = new List[1];
        // The store itself is read as well, up to 10 entries. The assert right after reads kept[0]
        // at once, so it passes only if the callback has already run by the time loadHistory
        // returns.
        SearchUserDataManager.getInstance().loadHistory(10, list -> kept[0] = list);
        assertTrue(kept[0].isEmpty());
    }
}
