/*
 * Checks the start guide from fetch to screen: a recommendation module with two users is placed in
 * the local server's guide data, GuideManager fetches it, and then the startguide deep link opens
 * SchemeActivity. Its GuideFragment must then show the module's rows with both users selected. The
 * fetch is awaited before the link is opened.
 */
package com.app.main.ui.guide.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import app.feed.tab.HomeTabJobTest;
import app.guide.GuideManager;
import localserver.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start guide: the recommended users that the server names are fetched, then listed with every one chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class GuideJobTest {

    @Test
    public void theFetchedGuideListsItsUsersAllChosen() throws Exception {
        // With frames paused, frame callbacks follow the looper's clock, which the idleFor call
        // below advances.
        ShadowChoreographer.setPaused(true);
        // The module list is static and shared across tests, so it is cleared first to keep
        // earlier additions out of the expected counts.
        StartEndpoints.GUIDE_MODULES.clear();
        StartEndpoints.GUIDE_MODULES.add(new JSONObject("{\"guideName\":\"Travel\",\"guideId\":1,\"users\":"
                + "[{\"uid\":11,\"nickname\":\"Ann\"},{\"uid\":12,\"nickname\":\"Bo\"}]}"));
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] fetched = {false};
        GuideManager.getInstance().fetchGuide(() -> {
            fetched[0] = true;
            return null;
        });
        // The wait's result is ignored here; the assertTrue below fails the test if the callback
        // never ran.
        TestSignIn.await(() -> fetched[0]);
        assertTrue(fetched[0]);

        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://startguide"))).setup().get();
        // 200 ms of main-looper time lets posted work, such as the fragment transaction, run
        // before the page is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        GuideFragment guide = (GuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scheme_root);
        // Both fetched users, uids 11 and 12, must be selected; comparing as sets makes their
        // order irrelevant.
        assertEquals(new HashSet<>(Arrays.asList(11L, 12L)), guide.selectedUids);
        // the module title, two users and the footer, each a row of its own on screen
        assertEquals(4, guide.getItems().size());
        View screen = activity.getWindow().getDecorView();
        assertNotNull(HomeTabJobTest.withText(screen, "Bo"));
        assertNotNull(HomeTabJobTest.withText(screen, activity.getString(R.string.guide_start_tail_hint)));
    }
}
