/*
 * Opens the permission check page by its deep link and taps allow all, then answers each system
 * request by hand. grantAndAnswer clears the activity's open-request flag, grants the permission
 * to the shadow application and hands the fragment a granted result. The camera is asked for first
 * and its row is disabled once granted, then the microphone. After the second grant the page opens
 * the home link and finishes.
 */
package app.permission.check;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission check (iqiyisnap://checkpermission): "allow all" asks for the camera, then the microphone, then moves on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CheckPermissionJobTest {

    @Test
    public void allowAllAsksForEachPermissionInTurnThenMovesOn() {
        // Frame callbacks then wait on the test's clock instead of running on their own.
        ShadowChoreographer.setPaused(true);
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://checkpermission"))).setup().get();
        // 100 ms of main-looper time passes before the fragment is looked up in scheme_root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CheckPermissionFragment check = (CheckPermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.scheme_root);

        activity.findViewById(R.id.check_permission_total).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the camera is asked for at first, not both permissions together.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        grantAndAnswer(check, Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(!activity.findViewById(R.id.check_permission_camera).isEnabled());

        grantAndAnswer(check, Manifest.permission.RECORD_AUDIO);
        assertEquals(Uri.parse("iqiyisnap://homedemo"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    /** The system's answer: the request ends (the activity may ask again), the permission granted. */
    private static void grantAndAnswer(CheckPermissionFragment check, String permission) {
        // Android's Activity keeps this private flag set while a request is open and ignores
        // further requests until it clears. No real system dialog ends the request here, so it is
        // reset for the next request to go out.
        ReflectionHelpers.setField(check.getActivity(), "mHasCurrentPermissionsRequest", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // 0 in the results array is PackageManager.PERMISSION_GRANTED.
        check.onRequestPermissionsResult(168, new String[]{permission}, new int[]{0});
        // Drains the main looper so the fragment's next step, the next request or the move on, has
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
