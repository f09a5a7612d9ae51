/*
 * Feeds ACTION_MESSAGE intents to the push receiver and checks what it rebroadcasts, which is read
 * back from Robolectric's record of the application's sent broadcasts. A message with data becomes
 * a notification-click broadcast that carries the data under msg. A message with a registration id
 * becomes a token broadcast. A message with neither produces no click broadcast.
 */
package com.iqiyi.vivopush.receiver;

import android.app.Application;
import android.content.Intent;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VivoPushMessageReceiverTest {

    /**
     * The application is read when the test instance is created, which RobolectricTestRunner does
     * after it has set up the environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans the recorded broadcasts from newest to oldest and returns the latest one with the
     * given action, or null if none matches.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void clickedNotificationIsForwardedWithItsDataAndChannel() {
        new VivoPushMessageReceiver().onReceive(app,
                new Intent(OpenClientPushMessageReceiver.ACTION_MESSAGE).putExtra("data", "{\"id\":\"42\"}"));

        Intent click = lastBroadcast("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        // The click broadcast must carry the data extra unchanged under msg.
        assertEquals("{\"id\":\"42\"}", click.getStringExtra("msg"));
        // type must equal the string the receiver sets to mark this push channel.
        assertEquals("9", click.getStringExtra("type"));
    }

    @Test
    public void registrationIdIsForwardedAsToken() {
        new VivoPushMessageReceiver().onReceive(app,
                new Intent(OpenClientPushMessageReceiver.ACTION_MESSAGE).putExtra("regId", "reg-1"));

        assertEquals("reg-1", lastBroadcast("com.iqiyi.pushsdk.TOKEN_MSG").getStringExtra("msg"));
    }

    @Test
    public void notificationWithoutDataIsDropped() {
        new VivoPushMessageReceiver().onReceive(app, new Intent(OpenClientPushMessageReceiver.ACTION_MESSAGE));

        // null means the receiver sent no click broadcast at all for a message without data.
        assertNull(lastBroadcast("com.iqiyi.pushsdk.PUSH_MSG.notification_click"));
    }
}
