/*
 * Launches PageRouterActivity with bare intents and no test application set. It checks only that
 * the activity finishes for PAGE_ID 1, 2 and an unlisted 7.
 */
package com.iqiyi.webcontainer.view;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The trampoline that a page uses to open scanning (PAGE_ID 1) or the welcome route (PAGE_ID 2). */
@RunWith(RobolectricTestRunner.class)
public class PageRouterActivityTest {

    private PageRouterActivity launch(Intent intent) {
        return Robolectric.buildActivity(PageRouterActivity.class, intent).setup().get();
    }

    @Test
    public void finishesAfterRoutingEachPage() {
        // PAGE_ID 1 is sent with START_FOR_RESULT set as well.
        Intent scan = new Intent().putExtra("PAGE_ID", 1).putExtra("START_FOR_RESULT", true);
        assertTrue(launch(scan).isFinishing());
        assertTrue(launch(new Intent().putExtra("PAGE_ID", 2)).isFinishing());
    }

    @Test
    public void finishesOnUnknownPage() {
        // An unlisted page id still ends with the activity finishing.
        assertTrue(launch(new Intent().putExtra("PAGE_ID", 7)).isFinishing());
    }
}
