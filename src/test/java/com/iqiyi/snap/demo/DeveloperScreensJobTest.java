package com.iqiyi.snap.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.common.widget.VideoPlayView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The developer screens that UrlMapper lists open from their links; the developer home links on to them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class DeveloperScreensJobTest {

    private static SchemeActivity open(String host) {
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://" + host))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void eachDeveloperScreenOpensWithItsLayout() {
        // Pauses Robolectric's choreographer, so frame callbacks don't run while the screens open.
        ShadowChoreographer.setPaused(true);
        for (String host : new String[]{"homedemo", "kotlindemo", "videoplaydemo", "listDemohost", "devmode"}) {
            // Each screen's fragment sits in the scheme_root container. A non-null view shows that
            // its layout was inflated, and the host names the failing screen.
            Fragment page = open(host).getSupportFragmentManager().findFragmentById(R.id.scheme_root);
            assertNotNull(host, page.getView());
        }
        SchemeActivity home = open("homedemo");
        // The click starts a new activity rather than swapping fragments. Idling runs the posted
        // start, and the next started intent carries the link.
        home.findViewById(R.id.home_demo_kotlin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("iqiyisnap://kotlindemo"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void theVideoDemoKeepsItsPlayerWhileShownAndReleasesItWhenClosed() {
        // The controller is kept so the test can drive pause, resume, stop and destroy itself.
        ActivityController<SchemeActivity> page = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://videoplaydemo"))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VideoPlayView player = page.get().findViewById(R.id.video_play_demo_video_play_view);
        // A released player leaves the event bus: the shown, resumed page must still hold its player.
        assertTrue(EventBus.getDefault().isRegistered(player));
        // A pause and resume cycle must not release the player.
        page.pause().resume();
        assertTrue(EventBus.getDefault().isRegistered(player));
        // Only the full teardown down to destroy takes the player off the event bus.
        page.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(player));
    }
}
