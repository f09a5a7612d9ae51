/*
 * Checks the first-start privacy dialog shown by the splash page. Before each test the splash
 * activity is started from the launch intent, and the main looper runs 100 ms so the dialog is up.
 * One test presses the right-hand button and the other the left-hand one. Each reads the outcome
 * from the next started activity, the stored agreement and the splash fragment's state.
 */
package com.iqiyi.snap.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the privacy dialog on a first start, agree opens the home page, disagree warns first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SplashJobTest {
    private SplashActivity activity;
    /**
     * The latest dialog after launch, taken as the privacy dialog.
     */
    private Dialog privacy;

    @Before
    public void launch() {
        // With frames paused, the looper's clock is the only thing that moves the page.
        ShadowChoreographer.setPaused(true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 100 ms of looper time lets the splash put up its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        privacy = ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingOpensTheHomePageAndIsRemembered() {
        assertTrue(privacy.isShowing());
        // The right-hand button agrees: the agreement is stored under agreePrivacy, and the splash
        // hands over to home and finishes.
        privacy.findViewById(R.id.rl_rightBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsHelper.getPrefBoolean("agreePrivacy", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstDisagreeOnlyWarns() {
        // The left-hand button disagrees. The first time, it only sets the fragment's
        // privacyRejected flag and leaves the dialog open, so no page starts.
        privacy.findViewById(R.id.rl_leftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The splash fragment sits in the scheme_root container.
        SplashFragment splash = (SplashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scheme_root);
        assertTrue(splash.privacyRejected);
        assertTrue(privacy.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
