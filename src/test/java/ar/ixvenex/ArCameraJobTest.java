/*
 * Opens the camera with CameraJobsTest.open and the camera's deep link, then checks two
 * process-wide instances. DetectionManager must have its library loaded with exactly the base
 * human-face feature, and ArCamera must start on the front camera and face the back after the
 * switch button is clicked.
 */
package ar.ixvenex;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import c.i.p.d.b.camera.CameraJobsTest;
import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The AR camera opened by the camera's deep link: its session opens the face detector, and the camera switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ArCameraJobTest {

    @Test
    public void cameraOpensFaceDetectionAndSwitches() {
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://cameraactivity?del_videos=true");
        DetectionManager detector = DetectionManager.getInstance();
        assertTrue(detector.isLibraryLoaded());
        // Equality with a one-element set fails if any other feature is also enabled.
        assertEquals(Collections.singleton(DetectionFeature.QYAR_HUMAN_FACE_BASE), detector.getFeature());
        assertEquals(ArCamera.CameraFacing.FRONT, ArCamera.getInstance().getCameraFacing());
        // No looper idle follows the click, so the facing must already have changed by the time
        // the click returns.
        activity.findViewById(R.id.iv_switchCamera).performClick();
        assertEquals(ArCamera.CameraFacing.BACK, ArCamera.getInstance().getCameraFacing());
    }
}
