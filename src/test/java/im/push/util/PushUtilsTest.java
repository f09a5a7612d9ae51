/*
 * Checks how PushUtils.sendMessage turns messages into IM push broadcasts. ownChannelData builds a
 * message whose inner JSON carries an id. imPushBroadcasts counts the recorded broadcasts with the
 * IM push action. The same id sent twice is broadcast once. Different ids and messages without an
 * id all go out. A negative app id sends nothing.
 */
package im.push.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.pushservice.PushTypeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.push.PushChannelRegistry;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The push type helper is given a channel registry before each test.
        PushTypeUtils.INSTANCE.init(new PushChannelRegistry());
    }

    private static String ownChannelData(String id) {
        // The inner message is a JSON string inside the outer JSON, so its quotes are escaped
        // twice. For id m-1 the inner text is {"id":"m-1","t":1}.
        return "{\"message\":\"{\\\"id\\\":\\\"" + id + "\\\",\\\"t\\\":1}\"}";
    }

    private int imPushBroadcasts() {
        int count = 0;
        // Goes over every broadcast the application sent in this test and counts only those with
        // the IM push action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.iqiyi.pushsdk.IM_PUSH_MSG".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aMessageArrivingTwiceIsBroadcastOnce() {
        PushUtils.sendMessage(app, ownChannelData("m-1"), 3, 7L);
        // Same id and same arguments as the line above, so this second send is dropped and the
        // count stays at 1.
        PushUtils.sendMessage(app, ownChannelData("m-1"), 3, 7L);
        assertEquals(1, imPushBroadcasts());
        Intent intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ownChannelData("m-1"), intent.getStringExtra("msg"));
        assertEquals(3, intent.getIntExtra("im_push_appid", -1));
    }

    @Test
    public void differentMessagesAndMessagesWithoutIdAllPass() {
        PushUtils.sendMessage(app, ownChannelData("m-1"), 3, 1L);
        PushUtils.sendMessage(app, ownChannelData("m-2"), 3, 2L);
        // The two empty inner messages have no id, so neither counts as a repeat. Both are
        // broadcast, making 4 in all.
        PushUtils.sendMessage(app, "{\"message\":\"{}\"}", 3, 3L);
        PushUtils.sendMessage(app, "{\"message\":\"{}\"}", 3, 4L);
        assertEquals(4, imPushBroadcasts());
    }

    @Test
    public void negativeAppIdSendsNothing() {
        // An app id of -1 gives no broadcast at all.
        PushUtils.sendMessage(app, ownChannelData("m-3"), -1, 1L);
        assertEquals(0, imPushBroadcasts());
    }
}
