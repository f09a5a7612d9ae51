package com.velreren.share.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.iqiyi.snap.app.TestSnapApplication;
import com.velreren.share.core.ShareLauncher;
import com.velreren.snsshare.ShareIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.share.bean.ShareParams;

/**
 * A feed's share item opens the share panel the way the app does (ShareLauncher from the application
 * context) with the channels to pick; sharing by link copies the page's url to the clipboard and reports success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SharePanelActivityTest {

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        final String[] result = new String[1];
        Application app = RuntimeEnvironment.getApplication();
        ShareParams params = new ShareParams.Builder().title("A clip").description("watch").url("http://localhost/clip/1")
                .shareType("webpage")
                .shareResultListener((status, platform) -> result[0] = status).build();
        ShareLauncher.open(app, params);
        Intent panel = shadowOf(app).getNextStartedActivity();
        SharePanelActivity activity = Robolectric.buildActivity(SharePanelActivity.class, panel).setup().get();

        // the panel shows the channels; the last one copies the link
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView channels = dialog.findViewById(ShareIds.gv_share);
        assertTrue(channels.getCount() > 1);
        channels.performItemClick(null, channels.getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/clip/1?social_platform=link",
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals("success", result[0]);
        assertTrue(activity.isFinishing());
    }
}
