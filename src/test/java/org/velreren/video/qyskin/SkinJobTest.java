/*
 * Starts the phone account page with the "actionid" extra set to 11 and runs the work its setup
 * posts to the main looper. It then checks that the status bar mask view's background is a
 * gradient with two expected colours, top then bottom.
 */
package org.velreren.video.qyskin;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/** The account page registers its status bar with the skin manager, which dresses it in the skin in force (the default). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SkinJobTest {

    @Test
    public void theAccountPagesStatusBarTakesTheDefaultSkinsGradient() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 11);
        PhoneAccountActivity page = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Runs the tasks that setup posted to the main looper. Without this, anything the page
        // posts there would not have run yet when the background is read.
        shadowOf(Looper.getMainLooper()).idle();

        // A background that is not a GradientDrawable throws ClassCastException here, which also
        // fails the test.
        GradientDrawable background = (GradientDrawable) page.findViewById(R.id.status_bar_mask).getBackground();
        assertArrayEquals(new int[]{0xFF333333, 0xFF1A1A1A}, background.getColors());
    }
}
