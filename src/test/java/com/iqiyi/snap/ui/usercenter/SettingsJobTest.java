/*
 * Checks the settings and about-us pages that deep links open through SchemeActivity, with an
 * about-us item seeded on the local server through UserCenterEndpoints. Both tests pause the
 * Choreographer before building activities and use HomeTabJobTest.settle to wait for the pages.
 * The first test follows the about-us row to the about page and then to the item's dialog. The
 * second test checks that pausing and resuming the about page leaves its adapter's row count
 * unchanged. The @After hook clears NineOldAndroids animators after each test.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import localserver.UserCenterEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static app.feed.tab.HomeTabJobTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 of usercenter: settings open from their deep link; "about us" opens the about page with cloud control's items,
 * and a plain item's text shows in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SettingsJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void settingsOpenAboutUsFromServer() throws Exception {
        // With the Choreographer paused, frame callbacks, and the animations they drive, do not
        // run on their own while the test steps the looper.
        ShadowChoreographer.setPaused(true);
        // Seeds one about-us item; its title is what settle waits for, and its text is what the
        // dialog must show.
        UserCenterEndpoints.putAboutUsItem("5", "app", "Service line", "400-000-0000");

        Activity settings = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://setting"))).setup().get();
        // settle is given null, so it waits for no particular text, and its result is not checked.
        settle(settings, null);
        settings.findViewById(R.id.setting_btn_aboutus).performClick();
        // The about page is only recorded as a started intent, so it is popped here and built by
        // hand on the next line.
        Intent next = shadowOf(settings).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(SchemeActivity.class, next).setup().get();

        assertTrue(settle(about, "Service line"));
        // findViewById returns the first view with this id in the hierarchy, so this clicks the
        // first row that uses rl_bg.
        about.findViewById(R.id.rl_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opened by the plain item must contain the seeded item's text somewhere in its
        // window.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "400-000-0000"));
    }

    @Test
    public void aboutUsKeepsOneVersionRowWhenPausedAndResumed() throws Exception {
        ShadowChoreographer.setPaused(true);
        UserCenterEndpoints.putAboutUsItem("5", "app", "Service line", "400-000-0000");

        ActivityController<SchemeActivity> controller = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://aboutus"))).setup();
        assertTrue(settle(controller.get(), "Service line"));
        // The cast assumes the about-us fragment is the first fragment in the activity's manager;
        // any other fragment there would throw ClassCastException.
        AboutUsFragment about = (AboutUsFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // The row count after the first load is the baseline for the comparison after the pause.
        int rows = about.adapter.getItemCount();

        // a dialog-like page on top pauses the page without stopping it
        controller.pause().resume();
        // Idling lets work posted from onResume run before the count is compared, so rows added
        // again on resume would make the count grow and fail the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, about.adapter.getItemCount());
    }
}
