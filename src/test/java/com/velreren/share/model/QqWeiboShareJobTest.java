/*
 * Drives a share to QQ and to Weibo end to end under Robolectric. share() makes the vendor app
 * look installed, serves a small PNG cover from the local server, opens a page so sharing is set
 * up, and then launches the share panel through ShareLauncher. It waits for the panel to start a
 * channel activity, checks that activity's class, runs it, and waits until the result listener has
 * stored a status. The two tests differ only in platform name, vendor package and expected
 * activity class. Both expect "success" and a finishing activity.
 */
package com.velreren.share.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.velreren.share.core.ShareLauncher;
import com.velreren.share.helper.SharePanelActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.share.bean.ShareParams;

import localserver.LocalServer;
import localserver.NetEndpoints;

/**
 * A page shares a clip to QQ and to Weibo the way the app does: the share panel starts the
 * channel's activity, which hands the message to the vendor's SDK and reports its answer to the
 * page's result listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class QqWeiboShareJobTest {

    /**
     * Holds the status last handed to the share result listener. It stays null until a share
     * answers, and share() waits on exactly that.
     */
    private final String[] result = new String[1];

    /**
     * Returns the channel activity once it has run and a status has arrived. It fails with an
     * assertion if no activity is started or the wrong class is started.
     */
    private <T extends Activity> T share(String platform, String appPackage, Class<T> channel) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = appPackage;
        vendor.versionName = "8.0";
        // Registers the vendor package with the shadow package manager, so the channel sees the
        // vendor app as installed.
        shadowOf(app.getPackageManager()).installPackage(vendor);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Compressing a 7 by 3 ARGB bitmap to PNG at quality 100 gives a small valid image. It is
        // registered under /files/cover.png for the local server.
        Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        NetEndpoints.FILES.put("/files/cover.png", png.toByteArray());
        // the app's pages set up sharing (SDK ids, image loader) when they open
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://devmode"))).setup();
        // Drops any activity the page started, so the next started activity read below is the one
        // ShareLauncher starts.
        shadowOf(app).clearNextStartedActivities();
        // Only the QQ share gets a cover url, built from the local server's base url plus
        // files/cover.png. For Weibo, imgUrl is null.
        ShareLauncher.open(app, new ShareParams.Builder().title("A clip").description("watch").url("http://localhost/clip/1")
                .imgUrl("qq".equals(platform) ? LocalServer.start().url() + "files/cover.png" : null).shareType("webpage").platfrom(platform)
                .shareResultListener((status, p) -> result[0] = status).build());
        // Runs the panel from the intent ShareLauncher started. With a platform already named, the
        // panel is expected to start the channel activity itself.
        Robolectric.buildActivity(SharePanelActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent started = null;
        // Polls up to 250 times, idling the main looper and sleeping 20 ms each round. This gives
        // the channel about 5 seconds (250 × 20 ms) of wall time to be started.
        for (int i = 0; i < 250 && (started = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(started);
        // The started intent must name exactly the expected channel activity class.
        assertEquals(channel.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(channel, started).setup().get();
        // Blocks until the listener has stored a status, since the answer can come after setup
        // returns.
        TestSignIn.await(() -> result[0] != null);
        return activity;
    }

    @Test
    public void qqShareIsAnsweredAsSent() throws Exception {
        ShareQQActivity activity = share("qq", "com.tencent.mobileqq", ShareQQActivity.class);
        assertEquals("success", result[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weiboShareIsAnsweredAsSent() throws Exception {
        ShareSinaActivity activity = share("sina", "com.sina.weibo", ShareSinaActivity.class);
        assertEquals("success", result[0]);
        assertTrue(activity.isFinishing());
    }
}
