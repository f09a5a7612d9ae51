/*
 * Registers a listener on the app's ActivityMonitor, opens a kotlindemo page, then pauses it,
 * advances the looper and resumes it. The monitor must name that page as top and "kotlindemo" as
 * the last page. The listener must have seen created, foreground, background and foreground, in
 * that order.
 */
package com.iqiyi.snap.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The app's activity monitor: the top page, the last page's host, and foreground/background told to its listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ActivityMonitorJobTest {

    @Test
    public void aPageGoingToTheBackgroundAndBackIsReported() {
        ShadowChoreographer.setPaused(true);
        ActivityMonitor monitor = SnapApplication.getInstance().getActivityStack();
        // Records each callback in the order it arrives, so one assertion checks both which events
        // came and their sequence.
        final List<String> events = new ArrayList<>();
        monitor.addListener(new ActivityMonitor.ActivityListener() {
            @Override
            public void onActivityCreated(BaseActivity activity) {
                events.add("created");
            }

            @Override
            public void onBecameForeground() {
                events.add("foreground");
            }

            @Override
            public void onBecameBackground() {
                events.add("background");
            }
        });

        ActivityController<SchemeActivity> page = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://kotlindemo?from=test"))).setup();
        assertSame(page.get(), monitor.getTopActivity());
        // Only the link's host is kept as the last page; the from=test query is not part of it.
        assertEquals("kotlindemo", monitor.getLastPage());

        page.pause();
        // 600 ms of looper time between pause and resume lets a background report that the monitor
        // posts with a delay land before the page comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        page.resume();
        assertEquals(Arrays.asList("created", "foreground", "background", "foreground"), events);
    }
}
