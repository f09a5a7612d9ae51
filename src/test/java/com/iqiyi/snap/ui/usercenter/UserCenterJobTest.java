package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import localserver.FeedEndpoints;

import static app.feed.tab.HomeTabJobTest.settle;
import static org.junit.Assert.assertTrue;

/** Job 1 of usercenter: another user's centre opens from its deep link with the profile and works from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class UserCenterJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void userCenterShowsProfileAndWorks() throws Exception {
        ShadowChoreographer.setPaused(true);
        FeedEndpoints.addUser(74, "painter74", "");
        FeedEndpoints.addFeed(74, "Harbour in oils", "", "", 9004);

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.userCenterUrl(74, false)))).setup().get();

        assertTrue(settle(activity, "painter74"));
        assertTrue(((TextView) activity.findViewById(R.id.my_center_works_num)).getText().toString().startsWith("1"));
        assertTrue(settle(activity, "Harbour in oils"));
    }
}
