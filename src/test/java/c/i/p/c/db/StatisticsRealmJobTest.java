/*
 * Makes the behaviour log's start-up statistics fail by routing /v5/alt on the local server to a
 * handler that counts each request and answers 503. It then launches SplashActivity with the
 * package's launch intent and waits for at least one refusal and for DBManager to flag the realm
 * ready. After letting the refused reply be handled, it runs the splash through pause, stop and
 * destroy, as the app quitting would. It then waits for any CacheRecord to appear in the realm.
 */
package c.i.p.c.db;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.splash.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.cache.realm.CacheRecord;
import localserver.LocalServer;

/**
 * The database start: the app's start opens the realm, and the start-up statistics that the behaviour log
 * refused are stored into it when the app quits, to be sent at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class StatisticsRealmJobTest {

    @Test
    public void unsentStatisticsAreStoredWhenTheAppQuits() throws Exception {
        AtomicInteger refused = new AtomicInteger();
        LocalServer.start().route("/v5/alt", request -> {
            // The count only grows when the route is hit, so a count above zero shows the
            // statistics were really sent and refused.
            refused.incrementAndGet();
            return new LocalServer.Reply(503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
        });
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertTrue(TestSignIn.await(() -> refused.get() > 0 && DBManager.getInstance().realmReady));
        // Thread.sleep waits in real time, which the shadow looper's idleFor, on the next line,
        // does not.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the refused answer comes back
        splash.pause().stop().destroy();

        // Only the presence of a record is checked, not its contents.
        assertTrue(TestSignIn.await(() ->
                DBManager.getInstance().realm.where(CacheRecord.class).findAll().size() > 0));
    }
}
