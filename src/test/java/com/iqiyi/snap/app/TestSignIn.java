package com.iqiyi.snap.app;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import auth.util.AuthChecker;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginUtils;
import com.iqiyi.snap.ui.splash.SplashActivity;
import lite.verify.HeartbeatState;
import localserver.LocalServer;
import localserver.WebEndpoints;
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

    /** Signs in by a QQ account (its open id and token, as QQ's SDK hands them), as the app does after QQ's answer. */
    public static void byQq(String openId, String token) throws InterruptedException {
        ThirdpartyLoginUtils.saveAuthToken(4, openId, "", token, "0", "", new ThirdpartyLoginListener() {
            public void onBindRequired() { }
            public void onBlocked() { }
            public void onDeviceLimit() { }
            public void onFailure(String code, String msg) { }
            public void onLoginStart() { }
            public void onNeedVerify(String code, String msg) { }
            public void onNotice(String msg) { }
            public void onRetryableFailure(String code, String msg) { }
            public void onSuccess() { }
        });
        assertTrue(await(PassportSdk::isLoggedIn));
    }

    /**
     * The app started from its launcher with the passport's switch file that the local server gives: the file is
     * fetched 15 s after the app came to the front.
     */
    public static Application startWithSwitches(String switches) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start();
        WebEndpoints.STATIC.put("/sdks/" + AuthChecker.getAppVersionTag() + ".json", switches.getBytes(StandardCharsets.UTF_8));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        return app;
    }

    /** Signs in by phone and the code that the local passport server sent to it, through {@code LiteAccountActivity}; returns that page. */
    public static LiteAccountActivity bySms(String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity login = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((EditText) login.findViewById(passport.R.id.et_phone)).setText(phone);
        login.findViewById(passport.R.id.rl_btl).performClick();
        assertTrue(await(() -> login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") != null));
        ((HeartbeatState) login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(localserver.PassportEndpoints.codeSentTo(phone));
        assertTrue(await(PassportSdk::isLoggedIn));
        return login;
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
