package com.iqiyi.snap.app;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import lite.verify.HeartbeatState;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.api2.PassportSdk;

import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: waiting on the main looper, and signing in by phone and SMS code as the half-screen login does. */
public final class TestSignIn {

    private TestSignIn() {
    }

    /**
     * Lets the main looper run 100 ms at a time until the condition holds, for 20 s of looper time and at least 10 s of
     * real time (work on other threads, such as uploads, needs the real time under a loaded machine); returns the condition.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** Signs in by phone and the code that the local passport server sent to it, through {@code LiteAccountActivity}. */
    public static void bySms(String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity login = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((EditText) login.findViewById(passport.R.id.et_phone)).setText(phone);
        login.findViewById(passport.R.id.rl_btl).performClick();
        assertTrue(await(() -> login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") != null));
        ((HeartbeatState) login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(localserver.PassportEndpoints.codeSentTo(phone));
        assertTrue(await(PassportSdk::isLoggedIn));
    }

    /**
     * Lets the shadow clock follow real time from now on, as a device's clock does while work runs off the main
     * thread (an upload times itself with {@code SystemClock} and divides by what it took).
     */
    public static void clockFollowsRealTime() {
        Thread clock = new Thread(() -> {
            while (true) {
                java.util.concurrent.locks.LockSupport.parkNanos(200_000L);
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }, "test-clock");
        clock.setDaemon(true);
        clock.start();
    }
}
