/*
 * Sends a home link whose external_query_params holds a target type and a target value through
 * SchemeActivity. The resulting HomeActivity intent is then run through onCreate only. With type 3
 * and value 42, home must start a feed detail link whose feed_id is 42. With the type "feed", home
 * must simply stay open.
 */
package com.iqiyi.snap.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A home link from outside that names a target: the home page dispatches it (RouteDispatcher) to the target's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class RouteDispatcherJobTest {

    @Test
    public void aHomeLinkWithAFeedTargetOpensTheFeedDetail() {
        // Frames stay paused (the home feed animates without end); the pages are only created, as the
        // dispatch happens in onCreate, so no layout pass holds the main looper's messages back.
        ShadowChoreographer.setPaused(true);
        // Uri.encode keeps the inner & and ! inside one query value, so they do not split the
        // outer query into separate parameters.
        String target = Uri.encode("external_target_type!3&external_target_value!42");
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://home?external_query_params=" + target))).create().get();
        Intent toHome = shadowOf(scheme).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Home may start other activities first, so started intents are taken off one by one until
        // one has the feed detail host. A null next intent means none is left, which fails.
        Uri link;
        do {
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull("the feed detail was not opened", next);
            link = next.getData();
        } while (link == null || !DeepLinkUrls.getFeedDetailHost().equals(link.getHost()));
        assertEquals("42", link.getQueryParameter("feed_id"));
    }

    @Test
    public void aHomeLinkWithANonNumericTargetTypeOpensTheHomeOnly() {
        ShadowChoreographer.setPaused(true);
        String target = Uri.encode("external_target_type!feed&external_target_value!42");
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://home?external_query_params=" + target))).create().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(scheme).getNextStartedActivity()).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The non-numeric type must not close home or make it fail; the page is expected to stay.
        assertFalse(home.isFinishing());
    }
}
