package com.iqiyi.snap.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        ShadowChoreographer.setPaused(true);
        for (String host : new String[]{"homedemo", "kotlindemo", "videoplaydemo", "listDemohost", "devmode"}) {
            Fragment page = open(host).getSupportFragmentManager().findFragmentById(R.id.scheme_root);
            assertNotNull(host, page.getView());
        }
        SchemeActivity home = open("homedemo");
        home.findViewById(R.id.home_demo_kotlin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("iqiyisnap://kotlindemo"), shadowOf(home).getNextStartedActivity().getData());
    }
}
