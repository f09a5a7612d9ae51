/*
 * Walks from the settings page to the privacy page and on to the permission page by clicking,
 * building each page from the intent the click started. With only the camera permission granted,
 * the camera row reads as opened and the microphone row as not open. Clicking the camera row
 * starts the system's app-details settings for this package.
 */
package com.iqiyi.snap.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of usercenter: settings open the privacy page, which opens the permission page; a permission row opens the system's app settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PrivacyPagesJobTest {

    /** NineOldAndroids keeps running animations in statics that Robolectric does not reset between tests. */
    @After
    public void clearAnimations() {
        // Clears those statics after each test.
        ValueAnimator.clearAllAnimations();
    }

    /** Clicks the view and opens the page that the click started, as the system would. */
    private static Activity follow(Activity from, int viewId) {
        // Fails the test when the click starts nothing. The looper is drained so the new page has
        // loaded before it is used.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Activity page = Robolectric.buildActivity(SchemeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void privacyPagesShowThePermissionStates() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Only the camera permission is granted, so the camera and microphone rows read
        // differently.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity settings = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://setting"))).setup().get();
        Activity privacy = follow(settings, R.id.setting_btn_privacy);
        Activity permissions = follow(privacy, R.id.fl_privacy_setting);

        TextView camera = permissions.findViewById(R.id.privacy_btn_request_camera);
        // A granted permission's row shows the opened text from the app's own strings.
        assertEquals(permissions.getString(R.string.setting_privacy_opened), camera.getText().toString());
        assertEquals(permissions.getString(R.string.setting_privacy_not_open),
                ((TextView) permissions.findViewById(R.id.privacy_btn_request_microphone)).getText().toString());
        camera.performClick();
        // The settings intent is read from the application's record of started activities.
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The data names this app's package under the package: scheme.
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), system.getDataString());
    }
}
