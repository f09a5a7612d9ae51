/*
 * Sends vendor-format intents through the app's broadcast system, then checks the push broadcasts
 * they are forwarded as and what the app's push receiver logged. After that it drives the Xiaomi
 * permission request into PermissionActivity. Broadcasts are delivered only when the main looper
 * is idled. lastBroadcast scans the shadow application's recorded broadcasts from newest to
 * oldest, so each check sees the latest forward. The second test expects the permission page to
 * finish at once when nothing is left to ask for.
 */
package com.iqiyi.hwpush.receiver;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.huawei.android.pushagent.PushReceiver;
import com.iqiyi.mipush.PermissionActivity;
import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.pushservice.PushChannel;
import com.iqiyi.snap.app.TestSnapApplication;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of messages, the vendor channels: a Huawei pass-through message and a vivo notification click, handed
 * to the vendors' services, reach the app's registered receivers and go on as push broadcasts of their
 * channel to the app's push receiver; the Xiaomi SDK's request for permissions opens the permission page, which asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PushVendorsJobTest {

    /**
     * The shadow broadcast list and the started-activity list are both read from this one
     * application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walking backwards returns the newest matching intent; for example, with two PUSH_MSG
        // broadcasts sent, it returns the second. It returns null when none match.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** What the app's own push receiver (com.iqiyi.snap.common.receiver.PushMessageReceiver) logged. */
    private static boolean logged(String text) {
        // Matching by prefix means text after the expected message does not fail the check.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushMessageReceiver")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void vendorMessagesReachTheAppAndPermissionsAreAskedFor() {
        // setPackage limits delivery to this app's receivers. msg_data goes in as UTF-8 bytes and
        // is expected back as the same text in the forwarded msg extra.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("msg_data", "{\"id\":\"h1\"}".getBytes(StandardCharsets.UTF_8)));
        // Broadcast delivery runs on the main looper, so idling it lets the receivers, and the
        // forward they send, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = lastBroadcast("com.iqiyi.pushsdk.PUSH_MSG");
        assertEquals("{\"id\":\"h1\"}", push.getStringExtra("msg"));
        // The type extra carries the channel id as a decimal string.
        assertEquals(String.valueOf(PushChannel.HW_PUSH.getChannelId()), push.getStringExtra("type"));
        assertTrue(logged("onMessage, passthrough msg is: {\"id\":\"h1\"} ,sdkType is: " + PushChannel.HW_PUSH.getChannelId()));

        app.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("data", "{\"id\":\"v1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent click = lastBroadcast("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        assertEquals("{\"id\":\"v1\"}", click.getStringExtra("msg"));
        assertEquals(String.valueOf(PushChannel.VIVO_PUSH.getChannelId()), click.getStringExtra("type"));
        assertTrue(logged("onNotificationClicked, third channel msg is: {\"id\":\"v1\"}"));

        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        new MiPushMessageReceiver().onRequirePermissions(app, permissions);
        // The started activity is recorded by the shadow application rather than launched, so it
        // is built by hand below.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertTrue(shadowOf(page).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.READ_PHONE_STATE));
        // Granting the only requested permission is expected to make the page finish.
        page.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(page.isFinishing());
    }

    /** Asked for permissions that are all granted already, the permission page closes at once. */
    @Test
    public void thePermissionPageClosesWhenAllAreGranted() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // Granting up front leaves nothing for the page to ask for.
        shadowOf(app).grantPermissions(permissions);
        new MiPushMessageReceiver().onRequirePermissions(app, permissions);
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        assertTrue(page.isFinishing());
    }
}
