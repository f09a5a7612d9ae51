package c.i.p.d.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.passport.PassportService;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.ui.camera.activity.CameraActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's camera button, signed in, opens the create menu over the feed; its shoot button opens the camera, its draft button the drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CreateMenuJobTest {

    @After
    public void signOut() {
        ValueAnimator.clearAllAnimations();
        PassportService.getInstance().logout();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(25);
    }

    @Test
    public void createMenuOpensTheCamera() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Signed out first, as a new process starts (a sign-in of an earlier test can still stand).
        PassportService.getInstance().logout();
        // The half-screen SMS sign-in, as the camera button's login gate opens it.
        TestSignIn.bySms("13900005555");

        Activity home = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://hometab"))).setup().get();
        // The tab bar takes clicks once its tab animations have ended.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        home.findViewById(R.id.iv_camera).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertTrue(home.findViewById(R.id.rl_draft).isShown());
        home.findViewById(R.id.rl_camera).performClick();
        String opened = null;
        for (int i = 0; i < 20 && opened == null; i++) {
            idle();
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
                opened = next.getComponent() != null ? next.getComponent().getClassName() : opened;
            }
        }
        assertEquals(CameraActivity.class.getName(), opened);
    }
}
