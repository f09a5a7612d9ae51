package c.i.p.d.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.passport.PassportService;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.ui.camera.activity.CameraActivity;
import lite.verify.HeartbeatState;
import localserver.PassportEndpoints;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.api2.PassportSdk;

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
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity page = Robolectric.buildActivity(LiteAccountActivity.class, login).setup().get();
        ((EditText) page.findViewById(passport.R.id.et_phone)).setText("13900005555");
        page.findViewById(passport.R.id.rl_btl).performClick();
        for (int i = 0; i < 200 && page.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") == null; i++) {
            idle();
        }
        ((HeartbeatState) page.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(PassportEndpoints.codeSentTo("13900005555"));
        for (int i = 0; i < 200 && !PassportSdk.isLoggedIn(); i++) {
            idle();
        }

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
