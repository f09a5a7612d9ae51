/*
 * Launches PageRouterActivity with PAGE_ID 2 under the test application, then checks the intent it
 * starts and that it finishes.
 */
package com.iqiyi.webcontainer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PageRouterActivity routes the page its PAGE_ID names by the page's registered route name and
 * finishes: page 2 is the welcome page, the app's launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PageRouterActivityJobTest {

    @Test
    public void welcomePageIsRoutedByItsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageRouterActivity.class).putExtra("PAGE_ID", 2);
        PageRouterActivity router = Robolectric.buildActivity(PageRouterActivity.class, intent).setup().get();

        // getNextStartedActivity on the router's own shadow returns the intent the router started.
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The route name travels as the started intent's data URI.
        assertEquals("iqiyi://router/welcome", String.valueOf(started.getData()));
        // The router finishes right after starting its target.
        assertTrue(router.isFinishing());
    }
}
