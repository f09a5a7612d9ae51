/*
 * Checks that clicking the demo activity's button finishes it with RESULT_OK and a result intent
 * carrying the "test" extra.
 */
package com.iqiyi.snap.demo;

import android.app.Activity;

import com.iqiyi.snap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessProcessDemoActivityTest {

    @Test
    public void clickReturnsOkResultWithExtra() {
        // setup() takes the activity through create, start and resume, so its layout and button
        // exist before the click.
        ActivityController<BusinessProcessDemoActivity> controller = Robolectric.buildActivity(BusinessProcessDemoActivity.class).setup();
        BusinessProcessDemoActivity activity = controller.get();

        activity.findViewById(R.id.button).performClick();

        // The shadow exposes the result code and intent that the activity set before finishing.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("value...", shadow.getResultIntent().getStringExtra("test"));
    }
}
