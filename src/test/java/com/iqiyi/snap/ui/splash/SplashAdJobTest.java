/*
 * Drives the splash advert across two starts of the launcher activity. The setup serves one PNG
 * advert from the local server on a simulated Wi-Fi connection and lets a first start fetch and
 * cache it and pass on to the home page. It then starts again until the advert and its skip button
 * show. Both tests begin from that second, advert-showing activity: one waits out the countdown
 * and one presses skip. Frames and timers move only as the paused main-looper clock is advanced
 * through idle.
 */
package com.iqiyi.snap.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import localserver.LocalServer;
import localserver.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash advert: fetched and cached on one start (on Wi-Fi), shown on the next with its skip button; its countdown or the skip opens the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SplashAdJobTest {
    /**
     * The second start, the one showing the cached advert; the setup assigns it before each test.
     */
    private SplashActivity activity;

    /**
     * Advances the main looper's clock by ms and runs every task due by then. It then sleeps 20 ms
     * of real time so work on other threads, such as the advert download, can progress before the
     * next check.
     */
    static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }

    /**
     * Starts SplashActivity with the package's own launch intent, as the home screen would, and
     * brings it through create, start and resume.
     */
    static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** A first start fetches the current advert and caches its image; the second start shows it. */
    @Before
    public void cacheAdvertThenStartAgain() throws Exception {
        // With the choreographer paused, frames and animations advance only with idle, so the
        // countdown follows the test's clock.
        ShadowChoreographer.setPaused(true);
        // Marks the privacy terms as agreed, so neither start stops at the privacy dialog.
        PrefsHelper.putPrefBoolean("agreePrivacy", true);
        // Reports a connected Wi-Fi network for the advert fetch to see.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 36 by 64 PNG serves as the advert image.
        Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The key is the URL path the advert's imageUrl points to below.
        StartEndpoints.AD_IMAGES.put("/material/ad/images/spring.png", png.toByteArray());
        long now = System.currentTimeMillis();
        // The advert's window runs from an hour before now to an hour after, so it is current on
        // both starts. Its duration of 3 drives the countdown the first test waits out.
        StartEndpoints.adverts = new JSONObject().put("splashAd", new JSONArray().put(new JSONObject()
                .put("id", 501).put("imageUrl", LocalServer.start().url() + "material/ad/images/spring.png")
                .put("startTime", now - 3600_000).put("endTime", now + 3600_000).put("duration", 3)));

        SplashActivity first = launch();
        // Polls up to 200 times at 50 ms each, 10 s of looper time, until the cached advert data
        // names the image.
        for (int i = 0; i < 200 && !PrefsHelper.getPrefString("cache_ad_data", "").contains("spring.png"); i++) {
            idle(50);
        }
        // Lets the first start finish handing over to the home page before that is checked.
        idle(600);
        // the first start, without a cached advert, went on to the home page
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        activity = launch();
        // Up to 200 steps of 20 ms, 4 s in all, for the skip button to appear.
        for (int i = 0; i < 200 && activity.findViewById(R.id.tv_ad_skip).getVisibility() != View.VISIBLE; i++) {
            idle(20);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splash_ad).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_ad_skip).getVisibility());
    }

    @Test
    public void theCountdownEndsInTheHomePage() throws Exception {
        // Two seconds in, the 3-second countdown has not ended, so nothing has been started yet.
        idle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the third tick opens the home page
        Intent next = null;
        // Then up to 30 steps of 100 ms, 3 s more, for the home page to be started.
        for (int i = 0; i < 30 && next == null; i++) {
            idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipOpensTheHomePageAtOnce() throws Exception {
        // Skip is pressed while the countdown still runs; 100 ms later home has started and the
        // splash is finishing.
        activity.findViewById(R.id.tv_ad_skip).performClick();
        idle(100);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
