/*
 * Opens three pages through SchemeActivity, one above the other: devmode, then listDemohost, then
 * kotlindemo. It then calls backToScheme from the top page's fragment, naming the bottom link. The
 * test expects the top page to finish at once, the middle page to finish when it is brought back,
 * and the named page to stay open once it shows. The test also expects schemeUri to be cleared.
 * The open helper sets up each activity and drains the main looper before the next step runs.
 */
package com.iqiyi.snap.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** backToScheme: the pages above the one named close as they come back, until the named one shows; the top activity is tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class BackToSchemeJobTest {

    /**
     * setup() takes the page through create, start and resume, and idle() runs the work those
     * steps queued on the main looper.
     */
    private static ActivityController<SchemeActivity> open(String link) {
        ActivityController<SchemeActivity> controller = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void thePagesAboveTheNamedOneCloseUntilItShows() {
        // Frames stay paused for the whole test; TestSnapApplication.onTerminate unpauses them for
        // the next test.
        ShadowChoreographer.setPaused(true);
        SnapApplication app = SnapApplication.getInstance();
        ActivityController<SchemeActivity> target = open("iqiyisnap://devmode");
        // Each lower page is paused and stopped before the next opens, as happens when a page is
        // covered, so only the newest page counts as the top one.
        target.pause().stop();
        ActivityController<SchemeActivity> middle = open("iqiyisnap://listDemohost");
        middle.pause().stop();
        ActivityController<SchemeActivity> top = open("iqiyisnap://kotlindemo");
        assertSame(top.get(), app.getTopActivity());

        BaseFragment page = (BaseFragment) top.get().getSupportFragmentManager().findFragmentById(R.id.scheme_root);
        app.backToScheme("iqiyisnap://devmode", page);
        assertTrue(top.get().isFinishing());

        // Restarting brings the middle page back as if the top page had gone; the expectation is
        // that it closes itself rather than showing.
        middle.restart();
        assertTrue(middle.get().isFinishing());
        target.restart();
        assertFalse(target.get().isFinishing());
        // Once the named page is back, no pending target link is left.
        assertNull(app.schemeUri);
    }
}
