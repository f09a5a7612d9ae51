/*
 * Checks that a Xiaomi pass-through message, broadcast to the app's own package, is forwarded by
 * the app's receiver as a com.iqiyi.pushsdk.PUSH_MSG broadcast whose msg extra carries the same
 * content.
 */
package com.iqiyi.mipush.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.snap.app.TestSnapApplication;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MiPushMessageReceiverTest {

    @Test
    public void deliveredMessageReachesTheAppAsPushBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // the push service hands a pass-through message to the app's registered receiver
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("kind", PushMessageReceiver.KIND_PASS_THROUGH).putExtra("content", "{\"id\":\"m1\"}"));
        // Idling delivers the broadcast, and any broadcast the receiver sends in turn.
        shadowOf(Looper.getMainLooper()).idle();
        boolean forwarded = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // OR-ing over all recorded broadcasts passes if any one of them matches both the
            // action and the payload, whatever its position.
            forwarded |= "com.iqiyi.pushsdk.PUSH_MSG".equals(sent.getAction()) && "{\"id\":\"m1\"}".equals(sent.getStringExtra("msg"));
        }
        assertTrue(forwarded);
    }
}
