/*
 * Opens the camera page with CameraJobsTest.open and works its panels: the beauty slider sets the
 * smooth level, and that level survives closing and reopening the panel. The frame-scale panel
 * selects the square frame, and the settings panel's shutter countdown holds off recording until
 * it runs out. The text helper finds views by their visible label, and the drafts tests reuse it.
 * The countdown test restores the shared camera and settings in a finally block, because they
 * belong to the process.
 */
package c.i.p.d.b.camera;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.config.CameraConfig;
import ar.ixvenex.ArCamera;
import c.i.p.d.b.model.ScaleBean;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera's panels (beauty, frame scale, settings) and the shutter countdown, opened from the camera's deep link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CameraPanelsJobTest {

    /** The shown TextView under root whose text is the given one. */
    public static TextView text(View root, String text) {
        // The root is checked before its children, so the search is depth-first in child order and
        // returns the first match; contentEquals compares the characters exactly even when the
        // text is styled. isShown requires the view and all its parents to be visible, so hidden
        // panels are skipped.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void beautyPanelSetsTheFaceEffects() {
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://cameraactivity?del_videos=true");
        activity.findViewById(R.id.iv_beauty).performClick();
        idle();
        activity.findViewById(R.id.tv_face).performClick();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(80);
        assertEquals(80, CameraConfig.getInstance().getSmoothLevel());
        assertEquals("80", ((TextView) activity.findViewById(R.id.tv_seekBarValue)).getText().toString());
    }

    @Test
    public void reopenedBeautyPanelKeepsTheFaceEffects() {
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://cameraactivity?del_videos=true");
        activity.findViewById(R.id.iv_beauty).performClick();
        idle();
        activity.findViewById(R.id.tv_face).performClick();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(35);
        // A tap beside the panel closes it; the beauty button opens it again on its first tab.
        View panel = activity.findViewById(R.id.seekBar);
        // Climbs from the seek bar to the nearest parent with a click listener, which the test
        // treats as the area beside the panel.
        do {
            panel = (View) panel.getParent();
        } while (!panel.hasOnClickListeners());
        panel.performClick();
        idle();
        activity.findViewById(R.id.iv_beauty).performClick();
        idle();
        // 35 set before closing must still be the level after reopening.
        assertEquals(35, CameraConfig.getInstance().getSmoothLevel());
    }

    @Test
    public void scalePanelSelectsTheSquareFrame() {
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://cameraactivity?del_videos=true");
        activity.findViewById(R.id.iv_scale).performClick();
        idle();
        View square = text(activity.getWindow().getDecorView(), "方形");
        ((View) square.getParent()).performClick();
        idle();
        assertEquals(ScaleBean.ScaleMode.SCALE_1_1, CameraConfig.getInstance().getSelectedScale().mode);
    }

    @Test
    public void countdownDelaysTheRecording() throws Exception {
        FragmentActivity activity = CameraJobsTest.open("iqiyisnap://cameraactivity?del_videos=true");
        activity.findViewById(R.id.iv_setting).performClick();
        idle();
        View countdown = text(activity.getWindow().getDecorView(), "快门倒计时");
        ((ViewGroup) countdown.getParent()).findViewById(R.id.imageView).performClick();
        // A tap beside the panel's list closes it and brings the record bar back.
        View panel = countdown;
        // Climbs until a parent both has a click listener and contains the list, so the tap lands
        // beside the list rather than on a row of it.
        do {
            panel = (View) panel.getParent();
        } while (!panel.hasOnClickListeners() || panel.findViewById(R.id.recycleView) == null);
        panel.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        activity.findViewById(R.id.iv_record).performClick();
        TextView count = activity.findViewById(R.id.tv_countdown);
        // Right after the tap the countdown shows its first value, 3, while the camera is still in
        // NORMAL and not recording.
        assertEquals("3", count.getText().toString());
        assertEquals(ArCamera.RecordState.NORMAL, ArCamera.getInstance().state);
        // Polls up to 40 times at 100 ms, about 4 s of real time, idling each round, and stops
        // once the state leaves NORMAL.
        for (int i = 0; i < 40 && ArCamera.getInstance().state == ArCamera.RecordState.NORMAL; i++) {
            Thread.sleep(100);
            idle();
        }
        try {
            assertEquals(ArCamera.RecordState.RECODING, ArCamera.getInstance().state);
            assertEquals(View.GONE, count.getVisibility());
            assertTrue(activity.findViewById(R.id.iv_record).isEnabled());
        } finally {
            // The camera and its settings are the process's: the next test starts with neither recording nor countdown.
            ArCamera.getInstance().stopRecord();
            CameraConfig.getInstance().setMirrorEnabled(false);
        }
    }
}
