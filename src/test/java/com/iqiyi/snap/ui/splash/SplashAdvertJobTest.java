package com.iqiyi.snap.ui.splash;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash advert: fetched and kept on one start (on Wi-Fi), shown with its skip button on the next; skip opens the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdvertJobTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void aKeptAdvertShowsOnTheNextStartAndSkipOpensHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        String image = LocalServer.start().url() + "material/ad/images/a.png";
        StartEndpoints.AD_IMAGES.put("/material/ad/images/a.png", Base64.getDecoder().decode(PNG));
        StartEndpoints.adverts = new JSONObject().put("splashAd", new JSONArray().put(new JSONObject()
                .put("id", 7).put("imageUrl", image).put("startTime", 0).put("endTime", Long.MAX_VALUE / 2).put("duration", 3)));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PrefsHelper.putPrefBoolean("agreePrivacy", true);

        launch();
        File kept = new File(app.getExternalFilesDir(null), "splash/" + image.hashCode());
        waitFor(kept::exists);

        SplashActivity second = launch();
        View skip = second.findViewById(R.id.tv_ad_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    private static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
