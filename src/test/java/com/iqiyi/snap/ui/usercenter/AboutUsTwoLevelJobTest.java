/*
 * Opens the about-us page by deep link after the local server is given a folder entry with two
 * titled items. The test clicks the folder, builds the second-level page from the intent that
 * click started and checks its title. It then clicks an item and expects a dialog with that item's
 * text. The static clickText helper, also used by other tests here, finds shown text in a view
 * tree and clicks the nearest clickable view around it.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import localserver.UserCenterEndpoints;

import static app.feed.tab.HomeTabJobTest.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of usercenter: an about-us item that holds items opens the second-level page with its title and items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class AboutUsTwoLevelJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        // Clears those statics after each test, so an animation left from one cannot run into the
        // next.
        ValueAnimator.clearAllAnimations();
    }

    /** Clicks the nearest clickable view holding the shown text; false when no such text is shown. */
    static boolean clickText(View view, String text) {
        // Matching is exact on the text and counts only a view that is shown, so hidden copies of
        // the same text are passed over.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            // Walks up from the text through its parents, since a listener may sit on a row rather
            // than on the text. The walk stops at the first parent that is not a View.
            for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.hasOnClickListeners()) {
                    // Returns what performClick returns, true when a listener ran.
                    return at.performClick();
                }
            }
        }
        // A depth-first search over children in order, where the first child whose subtree gets
        // clicked ends the search. A matching text with no clickable ancestor falls through to
        // here and, not being a ViewGroup, returns false, so the search goes on with its siblings.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void folderItemOpensItsItems() throws Exception {
        ShadowChoreographer.setPaused(true);
        // A folder titled Licences whose items each pair a title with the text it shows.
        UserCenterEndpoints.putAboutUsFolder("5", "app", "Licences", "Network licence", "ICP-0042", "Video licence", "AV-0007");

        Activity about = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://aboutus"))).setup().get();
        // The folder entry comes from the server asynchronously, so the test waits for it to show.
        assertTrue(TestSignIn.await(() -> shows(about.getWindow().getDecorView(), "Licences")));
        assertTrue(clickText(about.getWindow().getDecorView(), "Licences"));

        // Robolectric records the started intent instead of opening it, so the test builds the
        // next page from it.
        Activity twoLevel = Robolectric.buildActivity(SchemeActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        assertTrue(TestSignIn.await(() -> shows(twoLevel.getWindow().getDecorView(), "Video licence")));
        // The second-level page takes the folder's title as its own.
        assertTrue(((TextView) twoLevel.findViewById(R.id.tv_title)).getText().toString().equals("Licences"));
        assertTrue(clickText(twoLevel.getWindow().getDecorView(), "Network licence"));
        // Clicking an item shows its text in a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "ICP-0042"));
    }
}
