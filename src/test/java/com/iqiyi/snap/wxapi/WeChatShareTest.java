/*
 * Shares a clip from the app to WeChat end to end in Robolectric. The test marks a WeChat package
 * as installed, serves a PNG cover from the local server, and opens a page of the app through
 * SchemeActivity. It then starts a webpage share with ShareLauncher and builds SharePanelActivity
 * from the intent that was recorded. Next it polls for the following started intent, which is
 * WeChat's answer. Building WXEntryActivity from that intent must deliver a success status to the
 * share's result listener.
 */
package com.iqiyi.snap.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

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
 * A page of the app shares a clip to WeChat: the share goes out with the cover as thumbnail, and WeChat's
 * answer comes back through WXEntryActivity to the page's result listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WeChatShareTest {

    @Test
    public void aSharedClipIsAnsweredAsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x21020001;
        // Registering a package under WeChat's name makes the emulated package manager report
        // WeChat as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7x3 bitmap compressed to PNG gives real image bytes for the cover the share fetches as
        // its thumbnail.
        Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        NetEndpoints.FILES.put("/files/cover.png", png.toByteArray());
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyisnap://devmode"))).setup();
        // Clears the intents queued while the page was built, so the next pop returns the share
        // panel's intent.
        shadowOf(app).clearNextStartedActivities();

        // The listener runs inside a lambda, so the status is written into a one-element array
        // that the final assertion reads.
        final String[] result = new String[1];
        ShareLauncher.open(app, new ShareParams.Builder().title("A clip").description("watch").url("http://localhost/clip/1")
                .imgUrl(LocalServer.start().url() + "files/cover.png").shareType("webpage").platfrom("wechat")
                .shareResultListener((status, platform) -> result[0] = status).build());
        Robolectric.buildActivity(SharePanelActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent answer = null;
        // Tries at most 250 times, sleeping 20 ms each time, for roughly five seconds in all. Each
        // round idles the main looper so work posted back to it can run, and the loop stops as
        // soon as an intent has been started.
        for (int i = 0; i < 250 && (answer = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // A null here means no answer was started within the polling time.
        assertNotNull(answer);
        // Building WXEntryActivity from the answer intent is the step that passes WeChat's
        // response on to the result listener.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals("success", result[0]);
    }
}
